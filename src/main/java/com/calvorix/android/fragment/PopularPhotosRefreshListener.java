/*
 * Refresh button handler for the photo grid: it logs POPULAR_PHOTOS_REFRESH and starts a new
 * search with a null argument.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;

class PopularPhotosRefreshListener implements View.OnClickListener {
   final NearbyPhotosFragment owner;

   PopularPhotosRefreshListener(NearbyPhotosFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      Analytics.logEvent("POPULAR_PHOTOS_REFRESH");
      this.owner.loadSearch(null);
   }
}
