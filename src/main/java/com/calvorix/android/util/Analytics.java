/*
 * Static entry points for analytics. Each logging method wraps its arguments in a task and hands
 * it to ThreadUtil.runAsync. A call from the main thread returns at once while the work runs on a
 * new thread, and a call from any other thread runs inline. sessionContext and sessionCleanup hold
 * the open session and are read and written by the start and end session tasks.
 */
package com.calvorix.android.util;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class Analytics 
{
	static final String TAG = Analytics.class.getSimpleName();
	
	public static void logEventWithParams(String event, Map<String, String> params) 
	{
		ThreadUtil.runAsync(new LogEventWithParamsTask(event, params));
	}

	public static void logEvent(String event) 
	{
		ThreadUtil.runAsync(new LogEventTask(event));
	}
	
	public static void logEventWithFlag(String event, boolean timed) 
	{
		ThreadUtil.runAsync(new LogFlaggedEventTask(event, timed));
	}
	
	static SessionCleanup sessionCleanup;
	
	public static void trackEvent(String event) 
	{
		ThreadUtil.runAsync(new TrackEventTask(event));
	}
	
	static Context sessionContext = null;
	public static synchronized void startSession(Context context) 
	{
		ThreadUtil.runAsync(new StartSessionTask(context));
	}
	
	public static synchronized void endSession(Context context) 
	{
		ThreadUtil.runAsync(new EndSessionTask(context));
	}
	
	/**
	 * Runs synchronously, unlike the other methods; any Throwable raised while reporting is caught
	 * and logged under TAG, so this method never throws to its caller.
	 */
	public static void logThrowable(String message, Throwable e) 
	{
		try {
			FlurryAgent.onError("APP_THROWABLE_TRAPPED", message, e);	
			
			AppLog.logException(message, message + " failed: ", e);
			
		} catch (Throwable t) {
			AppLog.logException(TAG, "", t);
		}
	}
	
	/**
	 * Closes an event started with logEventWithFlag(event, true) by logging it without the flag.
	 */
	public static void endTimedEvent(String event) 
	{
		ThreadUtil.runAsync(new LogFlaggedEventTask(event, false));
	}
	
	public static void logEventWithDetails(String event, String firstName, String lastName) {
		ThreadUtil.runAsync(new LogEventWithDetailsTask(event,firstName,lastName));
	}

}
