package com.calvorix.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the active network.
 */
public final class NetworkUtil {

	/**
	 * True when the active network is connected and can carry data now.
	 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// No active network gives a null info, which reads as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * True when the active network is connected or about to be.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Also true while the link is still being set up.
		return info != null && info.isConnectedOrConnecting();
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service is treated like having no network.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
