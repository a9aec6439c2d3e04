/*
 * Push registration runs off the calling thread: register() hands this runnable to ThreadUtil, and
 * run() asks GCMRegistrar to register, reads back the stored registration id, and only when that
 * id is non-empty reports it through InstagramManager and sets CalvorixApp.gcmEnabled.
 */
package com.calvorix.android;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

/**
 * Registers the device for push messages and reports the registration id to the app server.
 */
final class GcmRegistrar implements Runnable {
    private static final String TAG = GcmRegistrar.class.getSimpleName();
    static final String SENDER_ID = "YOUR_SENDER_ID";
    private final Context context;

    GcmRegistrar(Context context) {
        AppLog.registerTag(TAG);
        // Keeps the application context, because run() happens later on another thread and must
        // not depend on the caller's lifetime.
        this.context = context.getApplicationContext();
    }

    void register() {
        ThreadUtil.runAsync(this);
    }

    @Override
    public void run() {
        try {
            GCMRegistrar.register(context, SENDER_ID);
            String regId = GCMRegistrar.getRegistrationId(context);
            AppLog.info(TAG, "gcm registration id: " + regId);
            // An empty id means none is stored yet, so nothing is reported and gcmEnabled keeps
            // its old value.
            if (regId.length() > 0) {
                InstagramManager.getInstance().registerGcm(context, regId);
                CalvorixApp.gcmEnabled = true;
            }
        } catch (Exception e) {
            AppLog.logException(TAG, "gcm registration failed", e);
        }
    }
}
