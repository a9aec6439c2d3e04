/*
 * Flips the notifications setting on each tap of its row, saving it in UserStore and updating the
 * row's checkbox to match.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.RowHolder;

class NotificationsClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final RowHolder row;

    NotificationsClickListener(final SettingsFragment fragment, final RowHolder row) {
        super();

        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public void onClick(final View v) {
        // Example: a checked row yields false, logs SETTINGS_NOTIFICATIONS_OFF, stores false and
        // unchecks the box; turning it on logs nothing.
        final boolean checked = !this.row.isChecked();
        if (!checked) {
            Analytics.logEvent("SETTINGS_NOTIFICATIONS_OFF");
        }

        UserStore.getInstance(this.fragment.getActivity()).setNotificationsEnabled(checked);
        this.row.setChecked(checked);
    }
}
