/*
 * Followers count on a profile: logs an event, then opens the user list with false and the
 * profile's follower count. FollowingsClickListener passes true and the follows count instead.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;

class FollowersClickListener implements android.view.View.OnClickListener {
	final UserProfileFragment fragment;

	FollowersClickListener(final UserProfileFragment userProfileFragment) {
		fragment = userProfileFragment;
	}

	@Override
	public void onClick(final View view) {
		Analytics.logEvent("USER_PROFILE_FOLLOWERS_BUTTON_PRESSED");
		fragment.openUserList(false, fragment.user
				.getFollowersCount());
	}
}
