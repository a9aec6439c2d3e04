/*
 * A Runnable that, when run, logs the event name and both names under the Analytics tag. It then
 * sends them to Flurry as a two-entry map keyed first_name and last_name.
 */
package com.calvorix.android.util;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs a Flurry event carrying a first and a last name as its parameters.
 */
final class LogEventWithDetailsTask implements Runnable {
	
	final String eventName;
	final String firstName;
	final String lastName;
	
	LogEventWithDetailsTask(String eventName, String firstName, String lastName) {
		this.eventName = eventName;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	@Override
	public void run() {
		AppLog.registerTag(Analytics.TAG);
		AppLog.info(Analytics.TAG, "Event: ", eventName, " ", firstName, " ", lastName);
		
		Map<String, String> params = new HashMap<String, String>(2);
		// A null name is kept in the map as a null value, which HashMap allows.
		params.put("first_name", firstName);
		params.put("last_name", lastName);
		FlurryAgent.logEvent(eventName, params);
	}
}
