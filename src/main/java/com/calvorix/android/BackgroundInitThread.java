package com.calvorix.android;

import com.calvorix.android.util.FileUtils;

 class BackgroundInitThread extends Thread {
final CalvorixApp app;

    BackgroundInitThread(CalvorixApp calvorixApp) {
        app = calvorixApp;
    }

    @Override
    public void run() {
        try {
            // Runs off the main thread; any failure is silently ignored.
            FileUtils.init();
        } catch (Exception exception) {
        }
    }
}
