/*
 * Outcomes that a MyLocationFinder reports to its owner through FinderHandler.
 */
package com.calvorix.android.location;

public interface LocationCallback {

	public void onPointFound(GeoPoint position);

	public void onPointError();

	public void onAddressFound(String address, GeoPoint point);

	public void onAddressError();

	public void onLocationUnavailable();
}
