/*
 * Handles a tap on the logout row: if InstagramManager.checkNetwork reports no network the tap is
 * ignored, otherwise a LogoutConfirmDialog asks first.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.R;
import com.calvorix.android.instagram.InstagramManager;

class LogoutClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    LogoutClickListener(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (!InstagramManager.getInstance().checkNetwork(this.fragment.getActivity())) {
            return;
        }

        // Logout itself runs from the dialog's onConfirm.
        new LogoutConfirmDialog(this, R.string.logout, R.string.are_you_sure_to_logout).show(this.fragment.getActivity());
    }
}
