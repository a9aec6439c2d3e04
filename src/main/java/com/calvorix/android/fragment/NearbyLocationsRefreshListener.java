/*
 * Refresh handler that logs the tap and zeroes the coordinates. It also drops the location list,
 * resets the index to 0 and clears the shown photos, so the new search starts with no stored
 * location.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;

class NearbyLocationsRefreshListener implements View.OnClickListener {
   final NearbyLocationsFragment owner;

   NearbyLocationsRefreshListener(NearbyLocationsFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      Analytics.logEvent("NEARBY_PHOTOS_REFRESH");
      this.owner.latitude = 0.0D;
      this.owner.longitude = 0.0D;
      this.owner.locations = null;
      this.owner.locationIndex = 0;
      this.owner.adapter.clearPhotos();
      this.owner.loadSearch(null);
   }
}
