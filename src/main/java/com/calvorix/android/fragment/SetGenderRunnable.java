package com.calvorix.android.fragment;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.instagram.InstagramManager;

/**
 * Sends the chosen gender to the server for the current CalvorixApp.instagramId. Runs on a background
 * thread.
 */
class SetGenderRunnable implements Runnable {
    final SettingsFragment fragment;
    final String gender;

    SetGenderRunnable(final SettingsFragment fragment, final String gender) {
        super();

        this.fragment = fragment;
        this.gender = gender;
    }

    @Override
    public void run() {
        InstagramManager.getInstance().saveGender(CalvorixApp.instagramId, this.gender);
    }
}
