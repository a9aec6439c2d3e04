/*
 * Loads the banner for an ImageGridFragment. If ads are still enabled when it runs, it destroys
 * the fragment's previous ad layout and loads a smart banner into the fragment's empty view,
 * passing in the old controller. It then keeps the controller that comes back; otherwise it only
 * logs.
 */
package com.calvorix.android.fragment;

import com.google.android.gms.ads.AdSize;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.view.AdBannerLoader;

class FragmentAdsStarter implements Runnable {

	final ImageGridFragment fragment;

	FragmentAdsStarter(final ImageGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (!BillingManager.getInstance()
				.hasNoAds()) {
			this.fragment.destroyAdLayout();
			this.fragment.adController = AdBannerLoader.load(
					this.fragment.getActivity(), this.fragment.emptyView,
					this.fragment.adController, AdSize.SMART_BANNER);
			AppLog.info(ImageGridFragment.LOG_TAG,
					"starting admob ads");
			return;
		} else {
			AppLog.info(ImageGridFragment.LOG_TAG,
					"not starting any ads");
		}
	}
}
