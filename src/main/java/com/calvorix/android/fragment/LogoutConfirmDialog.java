package com.calvorix.android.fragment;

import android.widget.Toast;

import com.calvorix.android.R;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.widget.ConfirmDialog;
import com.calvorix.android.widget.Toaster;

/**
 * Confirmation dialog for logout. On confirm it shows a toast and sends the user into
 * InstagramManager's login flow.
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
        // The logout ends by starting login again, so the user lands straight back on
        // authentication.
        InstagramManager.getInstance().login(this.parent.fragment.getActivity());
    }
}
