package com.calvorix.android.chat;

import android.os.SystemClock;

public final class ClickThrottle {
    private static long lastTapTime = 0;
    private static int tapCount = 0;

    // True once at least three earlier taps each came within five seconds of the previous one.
    public static boolean isRapidTap() {
        long now = SystemClock.elapsedRealtime();
        // Returns false and counts the tap while the streak is under two or the gap reaches 5000
        // ms.
        if (now - lastTapTime >= 5000 || tapCount < 2) {
            if (now - lastTapTime < 5000) {
                tapCount++;
            } else {
                // A gap of 5000 ms or more restarts the streak from zero.
                tapCount = 0;
            }
            lastTapTime = SystemClock.elapsedRealtime();
            return false;
        }
        lastTapTime = SystemClock.elapsedRealtime();
        return true;
    }
}
