/*
 * Holds a latitude and longitude pair in plain mutable fields; both start at 0.0 until set.
 */
package com.calvorix.android.location;

/**
 * A position in degrees.
 */
public class GeoPoint {

	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		// Uses Java's default double formatting, so 52.5 and 13.4 give "52.5,13.4".
		return latitude + "," + longitude;
	}
}
