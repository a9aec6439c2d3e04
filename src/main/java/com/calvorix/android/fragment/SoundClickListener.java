/*
 * Toggles the sound setting on each tap, storing it in UserStore and syncing the row's checkbox.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.RowHolder;

class SoundClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final RowHolder row;

    SoundClickListener(final SettingsFragment fragment, final RowHolder row) {
        super();

        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public void onClick(final View v) {
        // The checkbox gives the current state; only switching from on to off logs
        // SETTINGS_SOUND_OFF, and the store is written before the box changes.
        final boolean checked = !this.row.isChecked();
        if (!checked) {
            Analytics.logEvent("SETTINGS_SOUND_OFF");
        }

        UserStore.getInstance(this.fragment.getActivity()).setSoundEnabled(checked);
        this.row.setChecked(checked);
    }
}
