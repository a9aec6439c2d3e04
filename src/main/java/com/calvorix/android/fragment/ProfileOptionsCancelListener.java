/*
 * Cancel button handler for the profile options dialog; it cancels the dialog and does nothing
 * else.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

class ProfileOptionsCancelListener implements android.content.DialogInterface.OnClickListener {
	final UserProfileFragment fragment;

	ProfileOptionsCancelListener(UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int i) {
		dialogInterface.cancel();
	}
}
