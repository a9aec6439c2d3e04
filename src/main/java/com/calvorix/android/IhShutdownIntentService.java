package com.calvorix.android;

import android.app.IntentService;
import android.content.Intent;

import com.calvorix.android.util.AppLog;

/**
 * Closes the message store and the XMPP connection in the background when the user leaves.
 */
public class IhShutdownIntentService extends IntentService {

    static final String TAG = IhShutdownIntentService.class.getSimpleName();

    public IhShutdownIntentService() {
        // The name given to IntentService names its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLog.registerTag(TAG);
        AppLog.info(TAG, "shutting down");
        // onHandleIntent already runs on the service's worker thread.
        new ShutdownThread(this).run();
    }
}
