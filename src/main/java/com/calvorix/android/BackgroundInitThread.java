/*
 * Thread that calls FileUtils.init(). Catching Exception keeps a failed init from reaching the
 * thread's uncaught-exception handler, but Errors still propagate.
 */
package com.calvorix.android;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.FileUtils;

 class BackgroundInitThread extends Thread {
final CalvorixApp app;

    BackgroundInitThread(CalvorixApp calvorixApp) {
        app = calvorixApp;
    }

    @Override
    public void run() {
        try {
            // Runs off the main thread; a failure is logged.
            FileUtils.init();
        } catch (Exception exception) {
            AppLog.logException(CalvorixApp.TAG, "FileUtils.init failed", exception);
        }
    }
}
