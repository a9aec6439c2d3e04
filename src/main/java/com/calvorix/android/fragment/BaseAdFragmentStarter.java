/*
 * Runnable that performs the ad load for a BaseAdFragment. When ads are still enabled at run time,
 * it destroys any Amazon layout, then keeps the controller returned by AdBannerLoader.load, which
 * is also given the previous one.
 */
package com.calvorix.android.fragment;

import com.google.android.gms.ads.AdSize;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.view.AdBannerLoader;

class BaseAdFragmentStarter implements Runnable {

	final BaseAdFragment fragment;

	BaseAdFragmentStarter(final BaseAdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The flag is read again when this runs, not taken from the check made when it was posted.
		if (!BillingManager.getInstance().hasNoAds()) {
			this.fragment.stopAds();
			this.fragment.adController = AdBannerLoader.load(this.fragment.getActivity(),
					this.fragment.adContainer, this.fragment.adController, AdSize.BANNER);
			AppLog.info(BaseAdFragment.TAG, "starting admob ads");
		} else {
			AppLog.info(BaseAdFragment.TAG, "not starting any ads");
		}
	}
}
