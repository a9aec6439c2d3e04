/*
 * Logs POPULAR_USERS and asks the photo grid fragment to broadcast a switch to the screen with
 * fragment id 8.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;

class PopularUsersClickListener implements View.OnClickListener {
   final NearbyPhotosFragment owner;

   PopularUsersClickListener(NearbyPhotosFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      Analytics.logEvent("POPULAR_USERS");
      this.owner.showPopularUsers();
   }
}
