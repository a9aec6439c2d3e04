/*
 * Background step after a location fix: it loads the owner's locations, then fetches the next
 * location, in that order.
 */
package com.calvorix.android.fragment;

class LocationRefreshTask implements Runnable {
   final LocationUpdateHandler handler;

   LocationRefreshTask(LocationUpdateHandler handler) {
      this.handler = handler;
   }

   public void run() {
      this.handler.owner.loadLocations();
      this.handler.owner.fetchNextLocation();
   }
}
