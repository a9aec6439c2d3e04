package com.calvorix.android.instagram;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.util.AppLog;

/**
 * Loads the own user (gender, remaining voice messages, ...) from the app server into selfUser.
 */
class SelfUserLoader implements Runnable {
    final InstagramManager manager;

    SelfUserLoader(InstagramManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // Failures are only logged, so whoever started this is never told.
            manager.fetchUserFromServer(CalvorixApp.instagramId);
        } catch (Exception e) {
            AppLog.logException(InstagramManager.logTag, "loading self user failed", e);
        }
    }
}
