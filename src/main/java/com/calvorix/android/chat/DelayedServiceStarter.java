package com.calvorix.android.chat;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.calvorix.android.util.AppLog;

/**
 * Starts XMPPService after a delay, blocking the thread it runs on for the whole wait.
 */
final class DelayedServiceStarter implements Runnable
{
	final int delaySeconds;
	final Context context;

	DelayedServiceStarter( int delaySeconds, Context context )
	{
		this.delaySeconds = delaySeconds;
		this.context = context;
	}

	@Override
	public void run()
	{
		try
		{
			// Seconds to milliseconds, e.g. 5 gives 5000 ms.
			SystemClock.sleep( delaySeconds * 1000 );
			context.startService( new Intent( context, XMPPService.class ) );
		}
		catch( Exception e )
		{
			AppLog.logException( XMPPService.TAG, "XMPPStart.start() failed..", e );
		}
	}
}
