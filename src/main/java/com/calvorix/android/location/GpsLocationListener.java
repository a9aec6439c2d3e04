/*
 * Listens to the provider for a running finder. Each fix becomes the finder's point and starts
 * reverse geocoding. A disabled provider ends the search as unavailable. Enable and status changes
 * are only logged.
 */
package com.calvorix.android.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.calvorix.android.util.AppLog;

class GpsLocationListener implements LocationListener {

	final MyLocationFinder finder;

	GpsLocationListener(MyLocationFinder finder) {
		this.finder = finder;
	}

	@Override
	public void onLocationChanged(Location location) {
		AppLog.info(MyLocationFinder.TAG, "onLocationChanged()");
		// A new GeoPoint is built on each update, and only latitude and longitude are copied into
		// it.
		finder.location = new GeoPoint();
		finder.location.setLatitude(location.getLatitude());
		finder.location.setLongitude(location.getLongitude());
		// The point message is queued before the lookup starts. Once the handler acts on it and
		// calls stop(), the address message sent later is ignored.
		finder.handler.sendEmptyMessage(MyLocationFinder.EVENT_FOUND_POINT);
		finder.reverseGeocode(finder.location);
	}

	@Override
	public void onProviderDisabled(String provider) {
		AppLog.info(MyLocationFinder.TAG, "onProviderDisabled()");
		finder.handler.sendEmptyMessage(MyLocationFinder.EVENT_LOCATION_UNAVAILABLE);
	}

	@Override
	public void onProviderEnabled(String provider) {
		AppLog.info(MyLocationFinder.TAG, "onProviderEnabled()");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		AppLog.info(MyLocationFinder.TAG, "onStatusChanged()");
	}
}
