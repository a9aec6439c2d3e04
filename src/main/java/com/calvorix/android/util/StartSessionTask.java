/*
 * Opens an analytics session, first ending any open one, so sessionContext holds at most one
 * session.
 */
package com.calvorix.android.util;

import android.content.Context;

import com.flurry.android.FlurryAgent;

final class StartSessionTask implements Runnable {
	
	final Context context;
	
	StartSessionTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() 
	{
		AppLog.registerTag(Analytics.TAG);

		if (Analytics.sessionContext != null) 
		{
			// When started through Analytics.startSession, this task runs off the main thread, so
			// runAsync runs the end task inline and the old session ends before the new one
			// starts.
			Analytics.endSession(Analytics.sessionContext);
		}
		
		AppLog.info(Analytics.TAG, "Event: start session");
		
		FlurryAgent.setCaptureUncaughtExceptions(false);
		FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
		
		Analytics.sessionContext = context;
	}

}
