/*
 * Opens the profile options dialog when the options button is clicked.
 */
package com.calvorix.android.fragment;

import android.view.View;

class ProfileOptionsClickListener implements
		android.view.View.OnClickListener {

	final UserProfileFragment fragment;

	ProfileOptionsClickListener(final UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		// Any Throwable from showing the options is caught and dropped, so a failure leaves the
		// screen as it was.
		try {
			this.fragment.showProfileOptions();
		} catch (Throwable e) {			
		}
	}
}
