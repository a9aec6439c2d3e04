package com.calvorix.android.chat;

import com.calvorix.android.util.AppLog;

/**
 * Checks the XMPP connection every 30 seconds and starts a new login when it is down.
 */
final class ConnectionMonitorThread extends Thread
{
	final XMPPService service;

	public ConnectionMonitorThread( XMPPService service )
	{
		super();
		this.service = service;
		// As a daemon it does not keep the process alive.
		setDaemon( true );
	}

	@Override
	public void run()
	{
		AppLog.info( XMPPService.TAG, "XMPPService.ConnectionMonitor started.." );
		while( ! isInterrupted() )
		{
			try
			{
				if( XMPPService.isConnected() )
				{
					AppLog.info( XMPPService.TAG,
							"XMPPService.ConnectionMonitor() XMPP connection is OK.." );
				}
				else
				{
					AppLog.info( XMPPService.TAG,
							"XMPPService.ConnectionMonitor() XMPP was dropped!  attempt to re-connect.." );
					service.startLoginProcess();
				}
			}
			catch( Exception e )
			{
				AppLog.info( XMPPService.TAG, "", e );
			}
			try
			{
				Thread.sleep( 30000L );
			}
			catch( InterruptedException e )
			{
				AppLog.info( XMPPService.TAG, "XMPPService.ConnectionMonitor() halting ConnectionMonitor.." );
				// Interrupting the thread during the sleep is the way to stop it.
				break; // Thread has been stopped externally, quit the loop.
			}
		}
	}
}
