/*
 * Sleeps for the finder's timeout and then posts the timeout event. If the thread is interrupted
 * during the sleep, as stop() does, it ends silently with no event.
 */
package com.calvorix.android.location;

import com.calvorix.android.util.AppLog;

class TimeoutThread extends Thread {

	final MyLocationFinder finder;

	TimeoutThread(MyLocationFinder finder) {
		super();
		this.finder = finder;
	}

	@Override
	public void run() {
		try {
			AppLog.info(MyLocationFinder.TAG, "MyLocationListener started location timer..");
			// A timeout of 12 seconds becomes 12000 ms.
			sleep(finder.timeoutSeconds * 1000);
			finder.handler.sendEmptyMessage(MyLocationFinder.EVENT_LOCATION_FINDER_TIMEOUT);
		} catch(Exception e) { // interrupted when the finder stops
		}
	}
}
