package com.calvorix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvorix.android.util.AppLog;

/**
 * Closes the main screen when the app is told to exit (logout or a closed sign-in).
 */
final class LogoutReceiver extends BroadcastReceiver {
    final MainActivity activity;

    LogoutReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info("MainActivity", "exit requested: " + intent.getAction());
        CalvorixApp.isExiting = true;
        activity.finish();
    }
}
