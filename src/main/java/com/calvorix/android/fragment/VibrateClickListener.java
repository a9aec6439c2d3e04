/*
 * Toggles vibration on each tap of its row, saving the new value in UserStore and then updating
 * the row's checkbox.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.RowHolder;

class VibrateClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final RowHolder row;

    VibrateClickListener(final SettingsFragment fragment, final RowHolder row) {
        super();

        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public void onClick(final View v) {
        // Example: from unchecked the new value is true, which is stored with no analytics event;
        // from checked it is false and logs SETTINGS_VIBRATE_OFF.
        final boolean checked = !this.row.isChecked();
        if (!checked) {
            Analytics.logEvent("SETTINGS_VIBRATE_OFF");
        }

        UserStore.getInstance(this.fragment.getActivity()).setVibrateEnabled(checked);
        this.row.setChecked(checked);
    }
}
