/*
 * Handles the profile options rows. Row 0 logs an event and promotes the signed-in account through
 * InstagramManager. Row 1 logs an event and asks for confirmation before logging out. Any other
 * index does nothing.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

import com.calvorix.android.R;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.Analytics;

class ProfileOptionsListener implements android.content.DialogInterface.OnClickListener {

	final UserProfileFragment fragment;

	ProfileOptionsListener(final UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int which) {
		if (which == 0) {
			Analytics.logEvent("PROMOTE_BUTTON_PRESSED");
			InstagramManager.getInstance().promoteMyself(this.fragment.getActivity());
		} else if (which == 1) {
			Analytics.logEvent("USER_PROFILE_LOGOUT_BUTTON_PRESSED");
			// The logout happens only once ProfileLogoutConfirmDialog is confirmed.
			new ProfileLogoutConfirmDialog(this, R.string.log_out, R.string.log_out_message).show(this.fragment.getActivity());
		}
	}
}
