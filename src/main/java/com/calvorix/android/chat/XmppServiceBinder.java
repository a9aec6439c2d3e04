package com.calvorix.android.chat;

import android.os.Binder;

/**
 * Binder that gives bound clients access to the service instance.
 */
public class XmppServiceBinder extends Binder
{
	final XMPPService service;

	public XmppServiceBinder( XMPPService service )
	{
		super();
		this.service = service;
	}
}
