/*
 * Ends the open analytics session, but only when the given context is the very instance that
 * started it. Otherwise, or when no session is open, it does nothing.
 */
package com.calvorix.android.util;

import android.content.Context;

import com.flurry.android.FlurryAgent;

final class EndSessionTask implements Runnable {

	final Context context;
	
	EndSessionTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() 
	{	
		if (Analytics.sessionContext != null && Analytics.sessionContext == context) 
		{
			AppLog.registerTag(Analytics.TAG);
			
			AppLog.info(Analytics.TAG, "Event: end session");
			FlurryAgent.onEndSession(Analytics.sessionContext);
			
			// The cleanup hook runs at most once per session, because it is cleared right after it
			// runs.
			if (Analytics.sessionCleanup != null) {
				Analytics.sessionCleanup.cleanUp();
				Analytics.sessionCleanup = null;
			}
			Analytics.sessionContext = null;
		}
	}
}
