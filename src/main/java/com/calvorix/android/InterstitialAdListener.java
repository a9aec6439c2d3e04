/*
 * Ad listener for the image detail screen. Only onAdLoaded adds behavior; the other callbacks just
 * call the base class.
 */
package com.calvorix.android;

import com.google.android.gms.ads.AdListener;
import com.calvorix.android.util.Analytics;

 final class InterstitialAdListener extends AdListener {
    final ImageDetailActivity activity;

    InterstitialAdListener(ImageDetailActivity imageDetailActivity) {
        activity = imageDetailActivity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    /**
     * The ad is shown as soon as it loads, an analytics event is logged, and scheduleNextAd is
     * called again, so each successful load leads to another scheduled load.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.interstitialAd.show();
        Analytics.logEvent("AD_SHOWED_INTERSTITIAL");
        activity.scheduleNextAd();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
