package com.calvorix.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tracks whether the network is available and reports down/up transitions to a listener through a
 * connectivity broadcast receiver.
 */
public final class NetworkStateHandler {
	
	static final String TAG = NetworkStateHandler.class.getSimpleName();
	
	private boolean networkUp;
	private boolean wasDisconnected;
	
	// network listeners/other data
	private Context context;
	private BroadcastReceiver receiver;
	private NetworkListener listener;
	
	public NetworkStateHandler(Context context, NetworkListener listener) 
	{
		this.context = context;
		this.listener = listener;
				
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		// With no active network, networkUp stays false.
		if (info != null) {
			networkUp = info.isAvailable();
			AppLog.info(TAG, "NetworkStateHandler initial isNetworkUp=" 
					+ networkUp);
		}
	}

	/**
	 * Each call creates a new receiver, so calling register twice without unregister leaves the
	 * first one registered.
	 */
	public void register() {
		receiver = new ConnectivityReceiver(this);
		
		if (context != null)
		{
			context.registerReceiver(receiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public void unregister() {
		if (context != null)
			context.unregisterReceiver(receiver);
		receiver = null;
	}

	final void setNetworkUp(boolean available) {

		// check to see if network has changed from normal to down, or vice-versa
		if (!(available == networkUp &&
			available)) 
		{
			networkUp = available;
			
			// if network is down then we need to signal that communications may be disrupted
			if (!available) 
			{
				wasDisconnected = true;
				listener.onNetworkDown();
				AppLog.info(TAG, "NetworkStateHandler network is DOWN!");
			} 
			else  
			{
				/*
				 * only send up notification if previous notification
				 * signaled disconnect and not just a simple network type change. 
				 */
				if (wasDisconnected)
				{
					wasDisconnected = false;
					listener.onNetworkUp();
					AppLog.info(TAG, "NetworkStateHandler network was down, but has came back up..");
				}
			}
			
		}
		else
		{
			AppLog.info(TAG, "NetworkStateHandler network is up and normal..");
		}
	}
	
	public boolean isNetworkUp() {
		return networkUp;
	}

	final void onNetworkTypeChanged(String type, String subtype) {
		AppLog.info(TAG, "NetworkStateHandler type=["
				+ type + "]  subtype=[" + subtype + "]");
	}
}
