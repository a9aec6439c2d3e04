/*
 * Runnable that sets CalvorixApp.showInterstitialAd from the remote settings. The flag is true
 * only when is_show_interstitial_ad equals 1, and false when the key is absent or any other
 * number. After an exception the flag keeps its old value.
 */
package com.calvorix.android;

import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;

final class InterstitialFlagLoader implements Runnable {

    InterstitialFlagLoader() {
        super();
    }

    @Override
    public void run() {
        try {
        	CalvorixApp.showInterstitialAd = InstagramManager.getInstance().getRemoteSettings().optInt("is_show_interstitial_ad", 0) == 1;
        } catch (Exception exception) {
        	AppLog.logException(CalvorixApp.TAG, "", exception);
        }
    }
}
