package com.calvorix.android.fragment;

import android.widget.Toast;

import com.calvorix.android.R;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.widget.ConfirmDialog;
import com.calvorix.android.widget.Toaster;

/**
 * Confirmation dialog for logout. On confirm it shows a toast and runs InstagramManager's logout.
 */
class LogoutConfirmDialog extends ConfirmDialog {
    final LogoutClickListener parent;

    LogoutConfirmDialog(final LogoutClickListener parent, final int titleResId, final int messageResId) {
        super(titleResId, messageResId);

        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        Analytics.logEvent("SETTINGS_LOGOUT_SELECTED");

        Toaster.withMessageResId(this.parent.fragment.getActivity(), R.string.logged_out2, Toast.LENGTH_SHORT).show();
        // The logout page clears the token and closes the app, so the next start signs in again.
        InstagramManager.getInstance().logout(this.parent.fragment.getActivity());
    }
}
