/*
 * Runnable for a background thread: it blocks for three seconds, then checks the network against
 * MainActivity.instance and posts a warning to the UI thread if none is available.
 */
package com.calvorix.android;

import android.os.SystemClock;

import com.calvorix.android.util.NetworkUtil;
import com.calvorix.android.util.ThreadUtil;

class DelayedNetworkCheck implements Runnable {
    final MainActivity activity;

    DelayedNetworkCheck(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
    		SystemClock.sleep(3000L);
        if (!NetworkUtil.isNetworkAvailable(MainActivity.instance))
            ThreadUtil.runOnUiThread(new WeakNetworkWarning(this));
    }
}
