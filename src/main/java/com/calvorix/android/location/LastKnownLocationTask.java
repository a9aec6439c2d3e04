/*
 * Runs as the fallback after the timeout. It reads the network provider's last known fix and
 * reports it as a point or as a point error. It then tries to reverse-geocode that fix and reports
 * an address only when the lookup returns a non-empty one.
 */
package com.calvorix.android.location;

import android.location.Location;
import android.location.LocationManager;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.StringUtils;

class LastKnownLocationTask implements Runnable {

	final MyLocationFinder finder;

	LastKnownLocationTask(MyLocationFinder finder) {
		this.finder = finder;
	}

	@Override
	public void run() {
		try {
			// A null result throws on the next lines and ends in the catch, which reports a point
			// error.
			Location location = finder.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			finder.location = new GeoPoint();
			finder.location.setLatitude(location.getLatitude());
			finder.location.setLongitude(location.getLongitude());
			// A latitude of exactly 0.0 is treated as no usable fix and is sent as a point error.
			if(finder.location.getLatitude() != 0.0) {
				finder.handler.sendEmptyMessage(MyLocationFinder.EVENT_FOUND_POINT);
			} else {
				finder.handler.sendEmptyMessage(MyLocationFinder.EVENT_ERROR_DETERMINING_POINT);
			}
			// The lookup runs even after a point error has been sent. The handler acts on the
			// first message and stops, so a later address message from here is dropped.
			finder.address = LocationUtil.getAddress(finder.context, finder.location);
		} catch(Exception e) {
			AppLog.logException(MyLocationFinder.TAG, "determineLastKnownLocation", e);
			finder.handler.sendEmptyMessage(MyLocationFinder.EVENT_ERROR_DETERMINING_POINT);
			finder.address = "";
		}
		if(!StringUtils.isEmpty(finder.address)) finder.handler.sendEmptyMessage(MyLocationFinder.EVENT_FOUND_ADDRESS);
	}
}
