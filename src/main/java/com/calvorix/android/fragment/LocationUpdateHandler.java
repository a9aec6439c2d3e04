/*
 * Location callback for the nearby locations screen. Each error or unavailable case reports a
 * failed fetch, and a found address is ignored. A found point updates the coordinates and starts a
 * background refresh.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.location.GeoPoint;
import com.calvorix.android.location.LocationCallback;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

class LocationUpdateHandler implements LocationCallback {
   final NearbyLocationsFragment owner;

   LocationUpdateHandler(NearbyLocationsFragment owner) {
      this.owner = owner;
   }

   public void onAddressError() {
      this.owner.onFetchFailed();
   }

   public void onAddressFound(String address, GeoPoint point) {
   }

   public void onLocationUnavailable() {
      this.owner.onFetchFailed();
   }

   public void onPointError() {
      this.owner.onFetchFailed();
   }

   public void onPointFound(GeoPoint point) {
      AppLog.info(NearbyLocationsFragment.TAG, "Got location: ", point.getLatitude(), " : ", point.getLongitude());
      // The point is copied into both the fragment and the app-wide instance before the refresh is
      // queued. Both hold the same latitude and longitude when LocationRefreshTask runs.
      this.owner.latitude = point.getLatitude();
      this.owner.longitude = point.getLongitude();
      CalvorixApp app = CalvorixApp.instance;
      app.latitude = this.owner.latitude;
      app.longitude = this.owner.longitude;
      ThreadUtil.runAsync(new LocationRefreshTask(this));
   }
}
