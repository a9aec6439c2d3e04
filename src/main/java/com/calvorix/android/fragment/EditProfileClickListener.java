/*
 * Edit button on a user profile: logs an analytics event, then opens the profile editor through
 * the fragment.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;

class EditProfileClickListener implements android.view.View.OnClickListener {
	final UserProfileFragment fragment;

	EditProfileClickListener(final UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		Analytics.logEvent("EDIT_USER_PROFILE");
		fragment.openEditProfile();
	}
}
