/*
 * Holds shared location helpers: the provider criteria a finder uses to pick a provider, and a
 * blocking reverse geocoder that joins an address's lines into one string.
 */
package com.calvorix.android.location;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;

import com.calvorix.android.util.AppLog;

import java.util.List;

public final class LocationUtil {

	private static final String	TAG				= LocationUtil.class.getSimpleName();
	/**
	 * Asks for coarse accuracy with no altitude, speed, cost or power needs;
	 * MyLocationFinder.start() passes it to getBestProvider.
	 */
	public static final Criteria	criteria	= new Criteria();

	static {
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setAltitudeRequired(false);
		criteria.setCostAllowed(false);
		criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
		criteria.setSpeedRequired(false);
	}

	/**
	 * Returns null when all four tries throw or no address is found. Otherwise it returns the
	 * first address's lines joined with '|', or an empty string if that address has no lines.
	 */
	public static String getAddress(Context context, GeoPoint point) {
		String result = null;
		Geocoder geocoder = new Geocoder(context);
		List<Address> addresses = null;
		// the geocoder may fail transiently, so try it up to 4 times
		for(int tries = 0; tries < 4; ++tries) {
			try {
				addresses = geocoder.getFromLocation(point.getLatitude(), point.getLongitude(), 1);
				break;
			} catch(Exception e) {
				AppLog.info(TAG, "LocationUtil.getAddress() try #" + (tries + 1), e);
			}
		}
		Address address = addresses != null && addresses.size() > 0 ? addresses.get(0) : null;
		StringBuilder sb = new StringBuilder();
		if(address != null) {
			try {
				// Reads line indexes 0 to 4 and skips nulls. For the lines "1 Main St" and
				// "Springfield", sb becomes "1 Main St|Springfield|" before the trailing bar is
				// cut.
				for(int lineIndex = 0; lineIndex < 5; ++lineIndex) {
					String line = address.getAddressLine(lineIndex);
					AppLog.info(TAG, "LocationUtil.getAddress() address line=" + line);
					if(line != null) sb.append(line).append('|');
				}
				// When no line was appended, sb is empty and charAt(-1) throws. The catch still
				// lets result become "".
				if(sb.charAt(sb.length() - 1) == '|') sb.deleteCharAt(sb.length() - 1);
			} catch(Exception e) {
				AppLog.info(TAG, "", e);
			}
			result = sb.toString();
		}
		return result;
	}
}
