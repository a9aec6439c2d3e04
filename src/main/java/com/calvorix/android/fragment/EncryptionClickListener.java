/*
 * Toggles the encryption setting when its row is tapped, saving the new value in UserStore and
 * mirroring it on the row's checkbox.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.RowHolder;

class EncryptionClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final RowHolder encryption;

    EncryptionClickListener(final SettingsFragment fragment, final RowHolder encryption) {
        super();

        this.fragment = fragment;
        this.encryption = encryption;
    }

    @Override
    public void onClick(final View v) {
        // The new state is the inverse of the checkbox: a checked row gives false, which is also
        // the only case that logs SETTINGS_ENCRYPTION_OFF.
        final boolean enabled = !this.encryption.isChecked();
        if (!enabled) {
            Analytics.logEvent("SETTINGS_ENCRYPTION_OFF");
        }

        UserStore.getInstance(this.fragment.getActivity()).setEncryptionEnabled(enabled);
        this.encryption.setChecked(enabled);
    }
}
