package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;

/**
 * Logs the tap, then asks the host to switch to the hashtag and user search screen.
 */
class SearchClickListener implements View.OnClickListener {
   final NearbyPhotosFragment owner;

   SearchClickListener(NearbyPhotosFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      // Logged before showSearch, so the tap is counted even if switching screens fails.
      Analytics.logEvent("SEARCH");
      this.owner.showSearch();
   }
}
