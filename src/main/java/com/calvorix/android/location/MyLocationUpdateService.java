/*
 * Runs as a started-only service. If UserStore has location enabled, it runs one finder search
 * with a 12-second timeout and acts as that finder's callback. A found point is saved by a
 * background LocationUpdateTask, which stops the service afterwards. Point, address and
 * availability errors stop the service directly.
 */
package com.calvorix.android.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.util.UserStore;

public final class MyLocationUpdateService extends Service implements LocationCallback {

	static final String TAG = MyLocationUpdateService.class.getSimpleName();

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppLog.registerTag(TAG);
		try {
			UserStore userStore = UserStore.getInstance(CalvorixApp.appContext);
			// The service serves as both the finder's context and its callback, so the outcomes
			// come back to the methods below.
			if(userStore.isLocationEnabled()) new MyLocationFinder(this, this, 12).start();
		} catch(Exception e) {
			AppLog.logException(TAG, "", e);
		}
	}

	@Override
	public void onPointFound(GeoPoint position) {
		ThreadUtil.runAsync(new LocationUpdateTask(this, position));
	}

	@Override
	public void onAddressFound(String address, GeoPoint point) {
		// noop; the update is handled in onPointFound(GeoPoint)
	}

	@Override
	public void onPointError() {
		stopLocationUpdates();
	}

	@Override
	public void onAddressError() {
		stopLocationUpdates();
	}

	@Override
	public void onLocationUnavailable() {
		stopLocationUpdates();
	}

	final void stopLocationUpdates() {
		try {
			// A failure to stop is logged and not rethrown, because this runs from handler
			// callbacks and from a worker task.
			stopSelf();
			AppLog.info(TAG, "stopped location updater service");
		} catch(Exception e) {
			AppLog.error(TAG, "failed to stop location updater service");
		}
	}
}
