/*
 * Following count on a profile and the mirror of FollowersClickListener: logs an event, then opens
 * the user list with true and the profile's follows count.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;

class FollowingsClickListener implements android.view.View.OnClickListener {
	final UserProfileFragment fragment;

	FollowingsClickListener(final UserProfileFragment userProfileFragment) {
		fragment = userProfileFragment;
	}

	@Override
	public void onClick(final View view) {
		Analytics.logEvent("USER_PROFILE_FOLLOWINGS_BUTTON_PRESSED");
		fragment.openUserList(true,
				fragment.user.getFollowsCount());
	}
}
