/*
 * Task that logs an event locally and reports it to Flurry with a timed flag: true starts a timed
 * event, and endTimedEvent sends false.
 */
package com.calvorix.android.util;

import com.flurry.android.FlurryAgent;

final class LogFlaggedEventTask implements Runnable {
	
	final String eventName;
	final boolean timed;
	
	LogFlaggedEventTask(String eventName, boolean timed) {
		this.eventName = eventName;
		this.timed = timed;
	}

	@Override
	public void run() {
		AppLog.registerTag(Analytics.TAG);
		AppLog.info(Analytics.TAG, "Event: ", eventName, timed);
		
		FlurryAgent.logEvent(eventName, timed);
	}
}
