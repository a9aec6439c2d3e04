package com.calvorix.android.chat;

import com.calvorix.android.util.AppLog;

/**
 * Closes the service's XMPP connection and drops the service's reference to it.
 */
class XmppDisconnectTask implements Runnable
{
	final XMPPService service;

	XmppDisconnectTask( XMPPService service )
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		try
		{
			service.connection.disconnect();
		}
		catch( Throwable e )
		{
			AppLog.logException( XMPPService.TAG, "Error in xmpp disconnect", e );
		}
		// Cleared even when disconnect throws, so later code sees no connection rather than a
		// half-closed one.
		service.connection = null;
		AppLog.info( XMPPService.TAG, "XMPPService disconnected from server.." );
	}
}
