/*
 * Shows a paged photo grid for one location, taken from the fragment arguments, under a header
 * with back and refresh buttons. initLoader copies the location id, name and wanted photo count
 * into the shared imageRequest, and initEmptyView wires the listeners and starts the first load.
 * Each onBatchLoaded updates hasMore and the next page size from the cursor, and onScroll calls
 * reloadPhotos when the last row is mostly on screen. Opening a cell's context menu shows a dialog
 * to view the photo or its owner. The cache key and the saved state use the same name built from
 * the location id.
 */
package com.calvorix.android.fragment;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.calvorix.android.R;
import com.calvorix.android.domain.IhPhoto;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.view.FreightSanBoldSCTextView;
import com.calvorix.android.widget.AlertDialogBuilder;
import com.calvorix.android.widget.RefreshButton;

public class LocationFragment extends ImageGridFragment implements AbsListView.OnScrollListener {
    private static final String TAG = LocationFragment.class.getSimpleName();
    /**
     * Set back to true by RefreshClickListener and cleared when a batch comes back without a
     * cursor, which stops scroll paging.
     */
    protected boolean hasMore = true;
    private String locationName;
    private String locationId;
    /**
     * Total photos wanted, from extra_count; it is 0 when absent, which keeps the page size at 15
     * and stops count from limiting paging.
     */
    private int count;

    public static LocationFragment newInstance() {
        AppLog.registerTag(TAG);
        AppLog.info(TAG, "new fragment instance: ", TAG);
        return new LocationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.registerTag(TAG);
        setTapToProfile(true);
    }

    @Override
    protected int getPhotoCount() {
        return 0;
    }

    @Override
    public void initLoader() {
        Bundle args = getArguments();
        if (args != null) {
            locationId = args.getString("location_id");
            locationName = args.getString("location_name");
            count = args.getInt("extra_count");
            // Feed type 6 with the location id as the request id; these are set only when
            // arguments exist.
            imageRequest.feedType = 6;
            imageRequest.id = locationId;
        }
        // The page size is capped at 15 whether or not arguments exist: count 8 asks for 8, while
        // count 40 or 0 asks for 15.
        if (count > 0 && count < 15) {
            imageRequest.count = count;
        } else {
            imageRequest.count = 15;
        }

    }

    @Override
    public void initEmptyView() {
        // The fragment is its own scroll listener, so onScroll below drives paging.
        gridView.setOnScrollListener(this);
        ViewGroup header = (ViewGroup) rootView.findViewById(R.id.feed);
        header.findViewById(R.id.profile_back).setOnClickListener(new BackClickListener(this));
        refreshButton = (RefreshButton) header.findViewById(R.id.profile_edit);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        imageCache.setAppend(true);
        registerForContextMenu(gridView);
        header.setVisibility(View.VISIBLE);
        ((FreightSanBoldSCTextView) header.findViewById(R.id.username_label)).setText(locationName);
        reloadPhotos();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Analytics.logEvent("CONTEXTUAL_MENU_IN_GRID");
        AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The cell view's tag holds the adapter index, and the item id at that index is the
        // position the dialog later passes to openImageDetail.
        int index = (Integer) adapterMenuInfo.targetView.getTag();
        int position = (int) adapter.getItemId(index);
        IhPhoto photo;
        // If the item can't be taken as an IhPhoto, the failure is logged and no dialog is shown.
        try {
            photo = (IhPhoto) adapter.getItem(index);
        } catch (Exception e) {
            AppLog.logException(TAG, "", e);
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setItems(new CharSequence[]{getString(R.string.ih_view_photo), getString(R.string.ih_view_person)}, new PhotoActionDialogListener(this, position, photo)).setCanceledOnTouchOutside(true).setPositiveButton(R.string.cancel, new CancelDialogListener(this));
        builder.getDialog().show();
    }
    @Override
    public void onBatchLoaded(String[] urls, int lastFetchedCount) {
        super.onBatchLoaded(urls, lastFetchedCount);
        // An empty cursor ends paging. Otherwise, when a count was given, the next page asks for
        // what is left: count 40 after lastFetchedCount 30 gives 10, and after 20 gives 15 because
        // of the cap. When remaining is 0 or below, the page size is left unchanged, and without a
        // count hasMore keeps its value.
        if (StringUtils.isEmpty(imageRequest.cursor)) {
            hasMore = false;
        } else if (count > 0) {
            hasMore = true;
            int remaining = count - lastFetchedCount;
            if (remaining > 0) {
                if (remaining <= 15) {
                    imageRequest.count = remaining;
                } else {
                    imageRequest.count = 15;
                }
            }
        }
        AppLog.info(TAG, "onFetchedImageUrls() isShouldFetchNext: " + hasMore);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean hasMorePhotos() {
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Calls where all three values are 0, as for a grid with no items, are ignored.
        if (firstVisibleItem != 0 || visibleItemCount != 0 || totalItemCount != 0) {
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                // Load the next page once the last row is mostly on screen
                View lastView = view.getChildAt(view.getChildCount() - 1);
                // The page loads once the last child's bottom, less three quarters of an item
                // height, fits in the view: a 400 px item with its bottom at 1500 gives 1500 - 300
                // = 1200, which fits a 1300 px view. The loading flag keeps a second load from
                // starting while one is running.
                float visibleBottom = lastView.getBottom() - adapter.getItemHeight() * 0.75f;
                if (visibleBottom <= view.getHeight() && !loading && hasMore) {
                    AppLog.info(TAG, "OKAY LETS GRAB THE NEXT PAGE!");
                    reloadPhotos();
                }
            }
        }
    }

    @Override
    protected String getCacheKey() {
        // Matches the name releaseResources saves under, for example LocationFragment_123 for
        // location id 123.
        return TAG + "_" + locationId;
    }

    @Override
    public void releaseResources() {
        imageCache.saveState(TAG + "_" + locationId);
    }
}
