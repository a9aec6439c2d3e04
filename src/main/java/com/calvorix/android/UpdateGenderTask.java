/*
 * Runnable that passes the captured gender and the current Instagram id to
 * InstagramManager.saveGender; MainActivity.updateGender hands it to ThreadUtil.runAsync.
 */
package com.calvorix.android;

import com.calvorix.android.instagram.InstagramManager;

class UpdateGenderTask implements Runnable {
    final MainActivity activity;
    final String gender;

    UpdateGenderTask(MainActivity activity, String gender) {
        this.activity = activity;
        this.gender = gender;
    }

    @Override
    public void run() {
        InstagramManager.getInstance().saveGender(CalvorixApp.instagramId, gender);
    }
}
