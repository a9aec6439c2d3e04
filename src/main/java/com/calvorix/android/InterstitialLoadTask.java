/*
 * Runnable that, unless the activity is stopped, requests a new interstitial ad and schedules the
 * next load. Once the activity is stopped it neither loads nor reschedules, which ends the cycle.
 */
package com.calvorix.android;

import com.calvorix.android.view.AdBannerLoader;

 class InterstitialLoadTask implements Runnable {
final ImageDetailActivity activity;

    InterstitialLoadTask(ImageDetailActivity imageDetailActivity) {
        activity = imageDetailActivity;
    }

    @Override
    public void run() {
        if (!activity.isStopped) {
            activity.interstitialAd.loadAd(AdBannerLoader.buildAdRequest());
        	activity.scheduleNextAd();
        }
    }
}
