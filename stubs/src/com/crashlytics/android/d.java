// Stand-in for the Crashlytics crash-report entry class (obfuscated name d): starts nothing, reports nothing.
package com.crashlytics.android;

import android.content.Context;

public final class d {
    private d() {
    }

    public static void a(Context context) {
    }
}
