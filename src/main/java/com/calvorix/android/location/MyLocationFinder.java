/*
 * Runs one location search for a caller. start() picks an enabled provider, listens for fixes and
 * arms a timeout thread. Helper classes read and write this object's package-private fields and
 * post event codes to FinderHandler. The handler turns those events into LocationCallback calls
 * and calls stop(). On timeout the search falls back to the network provider's last known fix.
 */
package com.calvorix.android.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

public final class MyLocationFinder {

	// message codes handled by FinderHandler
	static final int									EVENT_FOUND_ADDRESS				= 0;
	static final int									EVENT_ERROR_DETERMINING_ADDRESS	= 1;
	static final int									EVENT_LOCATION_FINDER_TIMEOUT	= 2;
	static final int									EVENT_STOP_LISTENER				= 3;
	static final int									EVENT_FOUND_POINT				= 4;
	static final int									EVENT_ERROR_DETERMINING_POINT	= 5;
	static final int									EVENT_LOCATION_UNAVAILABLE		= 6;

	static final String									TAG					= MyLocationFinder.class.getSimpleName();
	private Thread										timer;
	private LocationListener							listener;
	/**
	 * Created at field initialisation, so the thread that runs the constructor decides which
	 * Looper delivers the events.
	 */
	final Handler										handler				= new FinderHandler(this);
	Context												context;
	LocationCallback									callback;
	LocationManager										locationManager;
	/**
	 * Read by TimeoutThread as whole seconds to wait before falling back to the last known
	 * location.
	 */
	int													timeoutSeconds;
	boolean												stopped;
	GeoPoint											location;
	String												address;

	public MyLocationFinder(Context context, LocationCallback callback, int timeoutSeconds) {
		AppLog.registerTag(TAG);
		this.context = context;
		this.callback = callback;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.timeoutSeconds = timeoutSeconds;
	}

	final void useLastKnownLocation() {
		ThreadUtil.runAsync(new LastKnownLocationTask(this));
	}

	final void reverseGeocode(GeoPoint point) {
		ThreadUtil.runAsync(new AddressLookupTask(this, point));
	}

	public void stop() {
		// The flag is set first so that messages already queued are dropped by FinderHandler.
		stopped = true;
		if(locationManager != null && listener != null) locationManager.removeUpdates(listener);
		// Interrupting the timer ends its sleep before it can post the timeout event.
		if(timer != null && timer.isAlive()) timer.interrupt();
	}

	private void startTimeout() {
		timer = new TimeoutThread(this);
		timer.start();
	}

	public void start() {
		// Clears any listener and timer left from an earlier start() before new ones are
		// registered. stopped is then reset so that the events below are handled.
		stop();
		stopped = false;
		String provider = locationManager.getBestProvider(LocationUtil.criteria, true);
		if(provider == null || !locationManager.isProviderEnabled(provider)) {
			handler.sendEmptyMessage(EVENT_LOCATION_UNAVAILABLE);
		} else {
			AppLog.info(TAG, "MyLocationFinder: listening for location updates via provider: " + provider);
			listener = new GpsLocationListener(this);
			// A minimum time and distance of 0 ask for every update the provider delivers.
			locationManager.requestLocationUpdates(provider, 0, 0, listener);
			startTimeout();
		}
	}
}
