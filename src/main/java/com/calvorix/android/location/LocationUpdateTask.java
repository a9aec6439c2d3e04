/*
 * Background step of the update service. It turns a found point into an address, saves the point
 * and address for the current user, saves UserStore and caches the coordinates on the app context.
 * It then stops the service whether or not those steps worked.
 */
package com.calvorix.android.location;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.domain.User;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.UserStore;

class LocationUpdateTask implements Runnable {

	final MyLocationUpdateService	service;
	final GeoPoint					point;

	LocationUpdateTask(MyLocationUpdateService service, GeoPoint point) {
		this.service = service;
		this.point = point;
	}

	@Override
	public void run() {
		try {
			// The address can be null when geocoding finds nothing, and it is passed on as it is.
			String address = LocationUtil.getAddress(CalvorixApp.appContext, point);
			User user = InstagramManager.getInstance().getCurrentUser(CalvorixApp.appContext);
			InstagramManager.getInstance().saveLocation(user.getInstagramId(), point.getLatitude(), point.getLongitude(), address);
			UserStore.getInstance(CalvorixApp.appContext).save();
			// The coordinates are cached only after both saves succeed, because any earlier throw
			// jumps to the catch and skips these lines.
			CalvorixApp.appContext.latitude = point.getLatitude();
			CalvorixApp.appContext.longitude = point.getLongitude();
			AppLog.info(MyLocationUpdateService.TAG, "user location updated: " + address);
		} catch(Exception e) {
			AppLog.error(MyLocationUpdateService.TAG, "failed to update location: " + point);
		}
		service.stopLocationUpdates();
	}
}
