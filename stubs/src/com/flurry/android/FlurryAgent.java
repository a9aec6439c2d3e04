// Stand-in for the Flurry analytics agent: sends nothing, only writes each call to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    /**
     * Ignores the flag and writes no log line; the real agent then reports uncaught exceptions.
     */
    public static void setCaptureUncaughtExceptions(boolean capture) {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started");
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session ended");
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void logEvent(String event, boolean timed) {
        Log.i(TAG, "event " + event + (timed ? " (timed)" : ""));
    }

    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static void onError(String errorId, String message, Throwable error) {
        Log.w(TAG, errorId + ": " + message, error);
    }
}
