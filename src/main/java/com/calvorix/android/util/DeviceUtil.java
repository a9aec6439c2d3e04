package com.calvorix.android.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifies this device towards the servers.
 */
public final class DeviceUtil {

	/**
	 * The device's ANDROID_ID, or "unknown" when the system has none.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The fallback is the same on every such device, so ids are not unique then.
		return id == null ? "unknown" : id;
	}
}
