/*
 * Task that writes an event to the local log under Analytics.TAG and then reports it to Flurry by
 * name.
 */
package com.calvorix.android.util;

import com.flurry.android.FlurryAgent;

final class LogEventTask implements Runnable {
	
	final String eventName;
	
	LogEventTask(String eventName) {
		this.eventName = eventName;
	}

	@Override
	public void run() {
		AppLog.registerTag(Analytics.TAG);
		AppLog.info(Analytics.TAG, "Event: ", eventName);
		
		FlurryAgent.logEvent(eventName);
	}
}
