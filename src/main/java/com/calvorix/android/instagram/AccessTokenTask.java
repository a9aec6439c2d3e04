/*
 * Runs once the sign-in redirect delivered a token: saves it in UserStore, posts AuthDoneTask to
 * close the dialog on the UI thread, then tells the dialog's listener on the calling thread.
 */
package com.calvorix.android.instagram;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.util.UserStore;

/**
 * Background step after the redirect carried a token: stores it, closes the dialog and signs in.
 */
class AccessTokenTask implements Runnable {
    final InstagramAuthDialog instagramAuthDialog;
    final String token;

    AccessTokenTask(InstagramAuthDialog instagramAuthDialog, String token) {
        this.instagramAuthDialog = instagramAuthDialog;
        this.token = token;
    }

    @Override
    public void run() {
        AppLog.info(InstagramAuthDialog.TAG, "access token received");
        // Saved first so the store already holds the token when the listener hears of it.
        UserStore.getInstance(instagramAuthDialog.context).setToken(token);
        ThreadUtil.runOnUiThread(new AuthDoneTask(instagramAuthDialog));
        // The listener is optional; with none set the token is only stored and the dialog closed.
        if (instagramAuthDialog.oauthListener != null) {
            instagramAuthDialog.oauthListener.onAccessToken(token);
        }
    }
}
