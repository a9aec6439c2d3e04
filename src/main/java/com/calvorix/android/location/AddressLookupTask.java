/*
 * Reverse-geocodes one point off the calling thread, stores the text in the finder's shared
 * address field, and reports the outcome by posting an event code to the finder's handler.
 */
package com.calvorix.android.location;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.StringUtils;

class AddressLookupTask implements Runnable {

	final MyLocationFinder	finder;
	final GeoPoint			location;

	AddressLookupTask(MyLocationFinder finder, GeoPoint point) {
		this.finder = finder;
		location = point;
	}

	@Override
	public void run() {
		try {
			finder.address = LocationUtil.getAddress(finder.context, location);
		} catch(Exception e) {
			AppLog.logException(MyLocationFinder.TAG, "determineAddressInBackground", e);
			finder.address = "";
		}
		if(StringUtils.isEmpty(finder.address)) {
			finder.handler.sendEmptyMessage(MyLocationFinder.EVENT_ERROR_DETERMINING_ADDRESS);
		} else {
			finder.handler.sendEmptyMessage(MyLocationFinder.EVENT_FOUND_ADDRESS);
		}
	}
}
