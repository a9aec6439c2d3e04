package com.calvorix.android.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.calvorix.android.util.AppLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * One banner ad placed in a container; load replaces the previous banner.
 */
public final class AdBannerLoader {
    private static final String TAG = AdBannerLoader.class.getSimpleName();
    // the ads SDK's published test banner unit
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private final AdView adView;

    static {
        AppLog.registerTag(TAG);
    }

    /**
     * Only created by load, holding the banner that load added.
     */
    private AdBannerLoader(AdView adView) {
        this.adView = adView;
    }

    /**
     * Destroys previous, then adds a new banner of the given size to the container and requests
     * its ad. Returns null, loading nothing, when there is nowhere to show it; callers check no-ads.
     */
    public static AdBannerLoader load(Activity activity, ViewGroup container, AdBannerLoader previous, AdSize size) {
        if (previous != null) {
            // Done first, so the old banner goes even when nothing new can load.
            previous.destroy();
        }
        if (activity == null || container == null) {
            return null;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(AD_UNIT_ID);
        container.addView(adView);
        adView.loadAd(buildAdRequest());
        AppLog.info(TAG, "banner requested");
        return new AdBannerLoader(adView);
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * pause and resume pass the host activity's lifecycle on to the banner.
     */
    public void pause() {
        adView.pause();
    }

    public void resume() {
        adView.resume();
    }

    /**
     * Also takes the banner out of its container.
     */
    public void destroy() {
        adView.destroy();
        // The parent check lets this run for a banner already out of its container.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
