/*
 * Background step of loadAuthPage: reads the saved token from the user store, records in the
 * dialog's alreadySignedIn flag whether one exists, then posts LoadAuthUrlTask to the UI thread so
 * the WebView is driven from there.
 */
package com.calvorix.android.instagram;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.util.UserStore;

class SignedInChecker implements Runnable {

    final InstagramAuthDialog instagramAuthDialog;

    SignedInChecker(InstagramAuthDialog instagramAuthDialog) {
        this.instagramAuthDialog = instagramAuthDialog;
    }

    @Override
    public void run() {
        String accessToken = UserStore.getInstance(instagramAuthDialog.context).getToken();
        instagramAuthDialog.alreadySignedIn = accessToken != null;
        AppLog.info(InstagramAuthDialog.TAG, "InstagramAuth alreadySignedIn=" + instagramAuthDialog.alreadySignedIn);
        ThreadUtil.runOnUiThread(new LoadAuthUrlTask(this));
    }
}
