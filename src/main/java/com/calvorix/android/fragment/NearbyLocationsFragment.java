/*
 * Shows photos from places near the device, working through a list of nearby locations one at a
 * time. onCreate reads coordinates from the app's location tracker and, when both are non-zero,
 * loads the list through LocationsLoader with ThreadUtil.runAsync. fetchNextLocation points
 * imageRequest.id at a location and posts a ReloadTask to the UI thread. advanceIndex decides
 * whether the index moves on; onBatchLoaded and onLoadDone set it so that a short page or a
 * finished load moves to the next location. Fetching stops once the list is missing or used up.
 */
package com.calvorix.android.fragment;

import android.os.Bundle;
import android.view.View;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.view.FreightSanBoldSCTextView;
import com.calvorix.android.widget.RefreshButton;

import org.json.JSONArray;

public class NearbyLocationsFragment extends ImageGridFragment2 {
    static final String TAG = NearbyLocationsFragment.class.getSimpleName();
    /**
     * Result of searchLocations, which stays null until a search succeeds.
     */
    JSONArray locations;
    /**
     * Index of the next location to fetch, which moves forward only when advanceIndex is true.
     */
    int locationIndex;
    /**
     * True when the next fetch should switch to a new location and clear maxId, false to keep
     * paging the current one.
     */
    private boolean advanceIndex;

    double latitude;
    double longitude;

    public static NearbyLocationsFragment newInstance() {
        AppLog.registerTag(TAG);
        AppLog.info(TAG, "new fragment instance: ", TAG);
        return new NearbyLocationsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.registerTag(TAG);
        setTapToProfile(true);
        latitude = CalvorixApp.locationTracker.latitude;
        longitude = CalvorixApp.locationTracker.longitude;

        // A coordinate of exactly 0.0 counts as unknown, so no list is loaded here; reloadPhotos
        // then asks the tracker for a location instead.
        if (latitude != 0.0d && longitude != 0.0d) {
            setLoading(true);
            ThreadUtil.runAsync(new LocationsLoader(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initLoader() {
        super.initLoader();
        imageRequest.feedType = 3;
    }

    @Override
    public void initEmptyView() {
        gridView.setOnScrollListener(this);
        View header = rootView.findViewById(R.id.feed);
        header.findViewById(R.id.profile_back).setOnClickListener(new NearbyLocationsBackClickListener(this));
        refreshButton = (RefreshButton) header.findViewById(R.id.profile_edit);
        refreshButton.setOnClickListener(new NearbyLocationsRefreshListener(this));
        imageCache.setAppend(true);
        registerForContextMenu(gridView);
        header.setVisibility(View.VISIBLE);
        ((FreightSanBoldSCTextView) header.findViewById(R.id.username_label)).setText(R.string.nearby);
        reloadPhotos();
    }

    @Override
    public void reloadPhotos() {
        // If either coordinate is 0.0 there is no fix yet, so a location request replaces the
        // photo fetch.
        if (latitude == 0.0d || longitude == 0.0d) {
            AppLog
                    .warning(TAG, "Location is not determined.  Figure it out now.");
            requestLocation();
        } else {
            fetchNextLocation();
        }

    }

    @Override
    public void onBatchLoaded(String[] urls, int count) {
        super.onBatchLoaded(urls, count);
        // A short page means the current location is used up; the next fetch moves to the next one
        if (count == 0 || count < 15) {
            advanceIndex = true;
        } else {
            advanceIndex = false;
        }
        shouldFetchNext = true;
    }


    @Override
    public void onLoadDone() {
        // Loading only finishes once the list exists and the index has passed its end; otherwise,
        // including when the list is null, the next location is fetched.
        if (locations != null && locations.length() <= locationIndex) {
            super.onLoadDone();
        } else {
            advanceIndex = true;
            fetchNextLocation();
        }

    }

    private void requestLocation() {
        setLoading(true);
        CalvorixApp.locationTracker.requestLocation(new LocationUpdateHandler(this));
    }

    final void loadLocations() {
        try {
            // Runs on the LocationsLoader thread; it resets the index and sets advanceIndex so
            // that the first fetch takes location 0.
            locations = InstagramManager.getInstance().searchLocations(getActivity(), latitude, longitude);
            locationIndex = 0;
            advanceIndex = true;
        } catch (Exception e) {
            AppLog.logException(TAG, "Error in fetching locations", e);
            onFetchFailed();
        }
    }

    final void onFetchFailed() {
    }

    final void fetchNextLocation() {
        // Stops paging when there is no list or every entry has been used, for example with a
        // 5-entry list once locationIndex reaches 5.
        if (locations == null || locations.length() == 0 || locations.length() <= locationIndex) {
            shouldFetchNext = false;
            onFetchFailed();
            return;
        }
        try {
            if (advanceIndex) {
                imageRequest.id = locations.getJSONObject(locationIndex).getString("id");
                // Clearing maxId makes the new location start from its first page.
                imageRequest.maxId = null;
                locationIndex++;
            }
            // Photo loading is posted to the UI thread through ReloadTask, even when the call
            // comes from LocationsLoader's thread.
            ThreadUtil.runOnUiThread(new ReloadTask(this));
        } catch (Exception e) {
            AppLog.warning(TAG, "fetchImagesFailed: " + e);
            onFetchFailed();
        }
    }

    /**
     * Goes straight to the base class's reloadPhotos and skips this class's override, which would
     * route back into fetchNextLocation.
     */
    final void fetchFromBase() {
        super.reloadPhotos();
    }

    @Override
    public void releaseResources() {
        // Saved under the bare tag, matching getCacheKey, so every instance of this screen shares
        // one saved state.
        imageCache.saveState(TAG);
    }

    @Override
    protected int getPhotoCount() {
        return 0;
    }

    @Override
    protected String getCacheKey() {
        return TAG;
    }
}
