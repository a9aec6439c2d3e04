/*
 * Follow button on a profile. When the button doesn't already show following, it opens a
 * confirmation dialog titled with the follow string and a message containing the profile's
 * username; otherwise the click does nothing. The follow request itself is sent by
 * FollowConfirmDialog.
 */
package com.calvorix.android.fragment;

import android.content.Context;
import android.view.View;

import com.calvorix.android.R;
import com.calvorix.android.widget.FollowButton;

class FollowClickListener implements android.view.View.OnClickListener {

	final UserProfileFragment fragment;
	final FollowButton button;

	FollowClickListener(final UserProfileFragment fragment, final FollowButton button) {
		this.fragment = fragment;
		this.button = button;
	}

	@Override
	public void onClick(final View view) {
		if (!this.button.isFollowing()) {
			final Context context = fragment.getActivity();
			new FollowConfirmDialog(this, 
				context.getString(R.string.follow), 
				context.getString(R.string.follow_message, fragment.user.getUsername())
			).show(context);
		}
	}
}
