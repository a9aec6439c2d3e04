// Stand-in for Google Mobile Ads' full-screen ad: it never loads, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Never loads, unlike the library.
     */
    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
