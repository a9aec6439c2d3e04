/*
 * Back button handler that forwards to the host activity's back handling; unlike the chat version,
 * it catches no exceptions.
 */
package com.calvorix.android.fragment;

import android.view.View;

class NearbyLocationsBackClickListener implements View.OnClickListener {
   final NearbyLocationsFragment owner;

   NearbyLocationsBackClickListener(NearbyLocationsFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      this.owner.getActivity().onBackPressed();
   }
}
