/*
 * On confirmation, logs an analytics event and has the owning listener's button follow the profile
 * user by Instagram id; nothing is sent unless the dialog is confirmed.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.util.Analytics;
import com.calvorix.android.widget.ConfirmDialog;

class FollowConfirmDialog extends ConfirmDialog {
	
	final FollowClickListener owner;
	
	FollowConfirmDialog(final FollowClickListener owner, final String title, final String message) {
		super(title, message);
		this.owner = owner;
	}
	
	@Override
	public void onConfirm() {
		Analytics.logEvent("USER_PROFILE_FOLLOW_BUTTON_PRESSED");
		owner.button.followById(owner.fragment.user.getInstagramId());	
	}

}
