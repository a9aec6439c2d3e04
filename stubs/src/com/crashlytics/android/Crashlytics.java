// Stand-in for the Crashlytics crash-report entry class: start(Context) starts nothing, reports nothing.
package com.crashlytics.android;

import android.content.Context;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void start(Context context) {
    }
}
