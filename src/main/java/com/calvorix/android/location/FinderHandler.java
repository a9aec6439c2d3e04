/*
 * Receives the finder's event codes on the handler's thread and turns each one into a
 * LocationCallback call. Every outcome except the timeout ends the search with stop(). The timeout
 * instead starts a last-known-location lookup, and that lookup's results come back through this
 * same handler.
 */
package com.calvorix.android.location;

import android.os.Handler;
import android.os.Message;

import com.calvorix.android.util.AppLog;

class FinderHandler extends Handler {

	final MyLocationFinder finder;

	/**
	 * The no-argument Handler constructor binds to the constructing thread's Looper, so the finder
	 * must be created on a thread that has one.
	 */
	FinderHandler(MyLocationFinder finder) {
		super();
		this.finder = finder;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages still queued after stop() are dropped, so only the first terminal event after
		// each start() reaches the callback.
		if(finder.stopped) return;
		switch(msg.what) {
			case MyLocationFinder.EVENT_FOUND_POINT:
				AppLog.info(MyLocationFinder.TAG, "EVENT_FOUND_POINT");
				finder.callback.onPointFound(finder.location);
				finder.stop();
				break;
			case MyLocationFinder.EVENT_FOUND_ADDRESS:
				AppLog.info(MyLocationFinder.TAG, "EVENT_FOUND_ADDRESS");
				finder.callback.onAddressFound(finder.address, finder.location);
				finder.stop();
				break;
			case MyLocationFinder.EVENT_ERROR_DETERMINING_POINT:
				AppLog.info(MyLocationFinder.TAG, "EVENT_ERROR_DETERMINING_POINT");
				finder.callback.onPointError();
				finder.stop();
				break;
			case MyLocationFinder.EVENT_ERROR_DETERMINING_ADDRESS:
				AppLog.info(MyLocationFinder.TAG, "EVENT_ERROR_DETERMINING_ADDRESS");
				finder.callback.onAddressError();
				finder.stop();
				break;
			case MyLocationFinder.EVENT_LOCATION_FINDER_TIMEOUT:
				AppLog.info(MyLocationFinder.TAG, "EVENT_LOCATION_FINDER_TIMEOUT, use last known location..");
				finder.useLastKnownLocation();
				break;
			case MyLocationFinder.EVENT_LOCATION_UNAVAILABLE:
				finder.callback.onLocationUnavailable();
				finder.stop();
				break;
			case MyLocationFinder.EVENT_STOP_LISTENER:
				AppLog.info(MyLocationFinder.TAG, "EVENT_STOP_LISTENER");
				finder.stop();
				break;
		}
	}
}
