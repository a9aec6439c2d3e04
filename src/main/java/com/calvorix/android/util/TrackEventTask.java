package com.calvorix.android.util;

import com.flurry.android.FlurryAgent;

/**
 * Counts a screen or tab change as a Flurry event.
 */
final class TrackEventTask implements Runnable {
	
	final String eventName;
	
	TrackEventTask(String eventName) {
		this.eventName = eventName;
	}

	@Override
	public void run() {
		AppLog.registerTag(Analytics.TAG);
		AppLog.info(Analytics.TAG, "Track: ", eventName);
		
		// Logged without parameters, unlike the details and params tasks.
		FlurryAgent.logEvent(eventName);
	}
}
