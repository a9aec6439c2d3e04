/*
 * Logs NEARBY_PHOTOS and asks the fragment to broadcast a switch to the screen with fragment id 7.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;

class NearbyPhotosClickListener implements View.OnClickListener {
   final NearbyPhotosFragment owner;

   NearbyPhotosClickListener(NearbyPhotosFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      Analytics.logEvent("NEARBY_PHOTOS");
      this.owner.showNearbyPhotos();
   }
}
