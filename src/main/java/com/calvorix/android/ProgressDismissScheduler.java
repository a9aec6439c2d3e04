/*
 * Background runnable that acts as a timeout: after 7.5 seconds it posts a check to the UI thread
 * that dismisses the progress dialog if it is still showing.
 */
package com.calvorix.android;

import android.os.SystemClock;

import com.calvorix.android.util.ThreadUtil;

 class ProgressDismissScheduler implements Runnable {
    final MainActivity activity;

    ProgressDismissScheduler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        SystemClock.sleep(7500L);
        ThreadUtil.runOnUiThread(new ProgressDismissCheck(this));
    }
}
