/*
 * Background task for the nearby screen that loads the location list, then starts fetching photos
 * for the next location.
 */
package com.calvorix.android.fragment;

class LocationsLoader implements Runnable {
    final NearbyLocationsFragment owner;

    LocationsLoader(NearbyLocationsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.loadLocations();
        this.owner.fetchNextLocation();
    }
}
