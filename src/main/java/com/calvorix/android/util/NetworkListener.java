/*
 * Callbacks for the network going down and coming back up.
 */
package com.calvorix.android.util;

public interface NetworkListener {
	public void onNetworkUp();
	public void onNetworkDown();
}
