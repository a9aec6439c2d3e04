package com.calvorix.android.instagram;

import android.app.Activity;

/**
 * Reloads the signed-in user from Instagram with the stored token and uploads it again.
 */
class ActivityRefreshTask implements Runnable {
    final InstagramManager manager;
    final Activity activity;

    ActivityRefreshTask(InstagramManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses the token already stored for this context, not a fresh sign-in.
        manager.authenticateWithToken(InstagramAuthDialog.getAccessToken(activity));
    }
}
