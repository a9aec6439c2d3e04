/*
 * Static entry point for push registration, with a private constructor so it is never
 * instantiated. When CalvorixApp reports GCM support, it creates a GcmRegistrar for the given
 * context and calls register; otherwise it only logs.
 */
package com.calvorix.android;

import android.content.Context;

import com.calvorix.android.util.AppLog;

public final class PushRegistrar {
    private static final String LOG_TAG = PushRegistrar.class.getSimpleName();

    static {
        AppLog.registerTag(LOG_TAG);
    }

    private PushRegistrar() {

    }

    /**
     * Starts GCM registration when the device supports GCM.
     */
    public static void registerIfNecessary(Context context) {
        AppLog.info(LOG_TAG , "registerIfNecessary()");

        if (CalvorixApp.isC2dmSupported) {
        }

        if (CalvorixApp.isGcmSupported) {
            AppLog.info(LOG_TAG ,"debugx about to registerIfNecessary gcm.  isGcmSupported:" + CalvorixApp.isGcmSupported);
            new GcmRegistrar(context).register();
        }

        AppLog.info(LOG_TAG, "debugx registerIfNecessary() CalvorixApp.iid: " + CalvorixApp.instagramId);
    }
}
