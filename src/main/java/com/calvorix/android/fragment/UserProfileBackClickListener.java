/*
 * Back button on the profile screen. Any exception is logged under the profile tag instead of
 * escaping the click, for instance a null activity after the fragment is detached.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.AppLog;

class UserProfileBackClickListener implements android.view.View.OnClickListener {

	final UserProfileFragment fragment;

	UserProfileBackClickListener(final UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		try {
			this.fragment.getActivity().onBackPressed();
		} catch (final Exception e) {
			AppLog.logException(UserProfileFragment.TAG, "", e);
		}
	}
}
