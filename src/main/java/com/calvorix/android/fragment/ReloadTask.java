/*
 * Runnable that calls the nearby locations fragment's fetchFromBase on whatever thread runs it.
 */
package com.calvorix.android.fragment;

class ReloadTask implements Runnable {
   final NearbyLocationsFragment owner;

   ReloadTask(NearbyLocationsFragment owner) {
      this.owner = owner;
   }

   public void run() {
      this.owner.fetchFromBase();
   }
}
