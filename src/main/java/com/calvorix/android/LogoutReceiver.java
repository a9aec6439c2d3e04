package com.calvorix.android;

import android.content.Context;
import android.content.Intent;

import com.calvorix.android.util.AppLog;

/**
 * Closes the main screen when the app is told to exit (logout or a closed sign-in).
 */
final class LogoutReceiver extends FinishReceiver {

    LogoutReceiver(MainActivity activity) {
        super(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info("MainActivity", "exit requested: " + intent.getAction());
        // Set before finishing, so cleanup, which runs when the main screen goes away, starts the
        // shutdown service.
        CalvorixApp.isExiting = true;
        super.onReceive(context, intent);
    }
}
