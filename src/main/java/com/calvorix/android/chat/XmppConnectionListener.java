package com.calvorix.android.chat;

import org.jivesoftware.smack.ConnectionListener;

import com.calvorix.android.util.AppLog;

/**
 * Logs connection lifecycle events from the XMPP library; it takes no recovery action itself.
 */
class XmppConnectionListener implements ConnectionListener
{
	final XMPPService service;

	XmppConnectionListener( XMPPService service )
	{
		this.service = service;
	}

	@Override
	public void connectionClosed()
	{
		AppLog.info( XMPPService.TAG, "XMPPService._connectionListener.connectionClosed()" );
	}

	/**
	 * Errors that close the connection are ignored here.
	 */
	@Override
	public void connectionClosedOnError( Exception e )
	{
	}

	@Override
	public void reconnectingIn( int seconds )
	{
		AppLog.info( XMPPService.TAG, "XMPPService._connectionListener.reconnectingIn() seconds=" + seconds );
	}

	@Override
	public void reconnectionFailed( Exception error )
	{
		// The error is passed alongside the message so it is logged with it.
		AppLog.info( XMPPService.TAG, "XMPPService._connectionListener.reconnectionFailed()", error );
	}

	@Override
	public void reconnectionSuccessful()
	{
		AppLog.info( XMPPService.TAG, "XMPPService._connectionListener.reconnectionSuccessful()" );
	}
}
