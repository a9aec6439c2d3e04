/*
 * A Runnable that logs the event name and its parameter map under the Analytics tag, then passes
 * the same map to Flurry.
 */
package com.calvorix.android.util;

import com.flurry.android.FlurryAgent;

import java.util.Map;

/**
 * Logs a Flurry event with its parameters.
 */
final class LogEventWithParamsTask implements Runnable {
	
	final String eventName;
	/**
	 * Held by reference, so changes made to the map before run show in the logged event.
	 */
	final Map<String, String> params;
	
	LogEventWithParamsTask(String eventName, Map<String, String> params) {
		this.eventName = eventName;
		this.params = params;
	}

	@Override
	public void run() {
		AppLog.registerTag(Analytics.TAG);
		AppLog.info(Analytics.TAG, "Event: ", eventName, " ", params);
		
		FlurryAgent.logEvent(eventName, params);
	}
}
