/*
 * Location callback that acts only on found points, copying their latitude and longitude into the
 * app's fields. Address results, errors and unavailability are ignored.
 */
package com.calvorix.android;

import com.calvorix.android.location.GeoPoint;
import com.calvorix.android.location.LocationCallback;
import com.calvorix.android.util.AppLog;

 class LocationUpdateListener implements LocationCallback {
    final CalvorixApp app;

    LocationUpdateListener(CalvorixApp calvorixApp) {
        app = calvorixApp;
    }

    @Override
    public void onAddressError() {
    }

    @Override
    public void onAddressFound(String address, GeoPoint point) {
    }

    @Override
    public void onLocationUnavailable() {
    }

    @Override
    public void onPointError() {
    }

    /**
     * The fields keep their last values when later callbacks report errors, so readers may see an
     * older position.
     */
    @Override
    public void onPointFound(GeoPoint point) {
    	AppLog.info(CalvorixApp.TAG, "Got location: ", point.getLatitude(), " : ", point.getLongitude());
        app.latitude = point.getLatitude();
        app.longitude = point.getLongitude();
    }
}
