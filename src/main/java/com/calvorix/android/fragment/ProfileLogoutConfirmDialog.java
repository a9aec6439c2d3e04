/*
 * Confirmation dialog for logging out. On confirm, it logs out through InstagramManager using the
 * profile fragment's activity, which it reaches through the options listener that created it.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.widget.ConfirmDialog;

class ProfileLogoutConfirmDialog extends ConfirmDialog {
	
	final ProfileOptionsListener owner;
	
	ProfileLogoutConfirmDialog(final ProfileOptionsListener owner, final int title, final int message) {
		super(title, message);
		this.owner = owner;
	}
	
	@Override
	public void onConfirm() {
		InstagramManager.getInstance().logout(this.owner.fragment.getActivity());		
	}

}
