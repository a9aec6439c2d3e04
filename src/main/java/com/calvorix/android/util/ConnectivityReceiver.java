/*
 * Broadcast receiver that turns connectivity broadcasts into calls on a NetworkStateHandler. It
 * reports the lowercased network type and subtype first, then whether the network is up.
 */
package com.calvorix.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {
	
	final NetworkStateHandler handler;

	ConnectivityReceiver(NetworkStateHandler handler) 
	{ 
		this.handler = handler; 
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		boolean networkIntent = 
			intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION);
		try 
		{
			// check network type info
			if (networkIntent)
			{
				// inspect type information
				NetworkInfo info = intent.getParcelableExtra(
											ConnectivityManager.EXTRA_NETWORK_INFO);
				
				// get status messages from type
				String type = info.getTypeName();
				String subType = info.getSubtypeName();
				// A missing subtype becomes an empty string, so the handler always gets a non-null
				// subtype.
				subType = (subType != null) ? subType.toLowerCase() : "";
				
				handler.onNetworkTypeChanged(type.toLowerCase(), subType);
				
				// check to see if we have connectivity
				boolean noConnectivity = intent.getBooleanExtra(
						ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
				
				// EXTRA_NO_CONNECTIVITY defaults to false, so a broadcast without that extra
				// counts as the network being up.
				handler.setNetworkUp(!noConnectivity);
			}
		}
		catch (Exception e) 
		{
			// Any failure, such as a broadcast with no NetworkInfo extra leaving info null, is
			// logged rather than thrown out of onReceive.
			AppLog.logException(NetworkStateHandler.TAG, "", e);
		}
	}
}
