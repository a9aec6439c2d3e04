/*
 * Grid of one account's photos, opened with arguments for the account id, a title and the expected
 * photo count. initLoader turns those arguments into the first request. initEmptyView wires the
 * header, the context menu and the scroll listener, then starts the first load. Each loaded batch
 * updates shouldFetchNext and the size of the next request, and onScroll fetches the next page
 * when the last row is nearly on screen. Long-pressing a cell opens a menu handled by
 * ImageGridMenuListener.
 */
package com.calvorix.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.calvorix.android.R;
import com.calvorix.android.domain.IhPhoto;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.view.FreightSanBoldSCTextView;
import com.calvorix.android.widget.AlertDialogBuilder;
import com.calvorix.android.widget.RefreshButton;

public class ImageGridFragment2 extends ImageGridFragment implements OnScrollListener {

	private static final String TAG = ImageGridFragment2.class.getSimpleName();

	public static ImageGridFragment2 newInstance() {
		AppLog.registerTag(TAG);
		AppLog.info(TAG, "new fragment instance: ", TAG);
		return new ImageGridFragment2();
	}

	protected String title;
	private int photoCount;
	/**
	 * Cleared when a batch comes back with no next-page cursor; set to true again by a refresh or
	 * by a batch that still has one.
	 */
	protected boolean shouldFetchNext = true;
	private String instagramId;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.registerTag(TAG);
		setTapToProfile(true);
	}

	@Override
	protected int getPhotoCount() {
		return this.photoCount;
	}

	@Override
	protected String getCacheKey() {
		// One key per account, "ImageGridFragment2_" followed by the id, the same key
		// releaseResources saves under.
		return TAG + "_" + this.instagramId;
	}

	@Override
	public void initLoader() {
		final Bundle bundle = getArguments();
		if (bundle != null) {
			this.instagramId = bundle.getString("extra_iid");
			this.title = bundle.getString("extra_title");
			this.photoCount = bundle.getInt("extra_count");
			this.imageRequest.feedType = 4;
			this.imageRequest.id = this.instagramId;
		}
		// Requests are capped at 15 photos, and a known count below that is requested exactly.
		// Example: a count of 7 requests 7, while 0 (argument missing) or 40 requests 15.
		if (this.photoCount > 0 && this.photoCount < 15) {
			this.imageRequest.count = this.photoCount;
		} else {
			this.imageRequest.count = 15;
		}
	}

	@Override
	public void initEmptyView() {
		this.gridView.setOnScrollListener(this);
		final ViewGroup layout = (ViewGroup) this.rootView
				.findViewById(R.id.view_header_back_title_2);
		layout.findViewById(R.id.ibtn_back).setOnClickListener(
				new ImageGridBackClickListener(this));
		this.refreshButton = (RefreshButton) layout.findViewById(R.id.ibtn_refresh);
		this.refreshButton.setOnClickListener(new ImageGridRefreshListener(this));
		this.imageCache.setAppend(true);
		registerForContextMenu(this.gridView);
		layout.setVisibility(View.VISIBLE);
		final FreightSanBoldSCTextView titleView = (FreightSanBoldSCTextView) layout
				.findViewById(R.id.tv_title);
		titleView.setText(title);
		// The first page is requested only after the listeners and header are in place.
		reloadPhotos();
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v,
			final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AppLog.info(TAG, "ImageGridFragment onCreateContextMenu()..");
		Analytics.logEvent("CONTEXTUAL_MENU_IN_GRID");
		final android.widget.AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (android.widget.AdapterView.AdapterContextMenuInfo) menuInfo;
		// The cell's tag holds its index in the adapter; getItemId of that index becomes the
		// position passed to the menu.
		final int index = (Integer) adapterContextMenuInfo.targetView.getTag();
		final int position = (int) this.adapter.getItemId(index);
		IhPhoto ihPhoto;
		// If the item isn't an IhPhoto the cast throws; the exception is logged and no menu
		// appears.
		try {
			ihPhoto = (IhPhoto) this.adapter.getItem(index);
		} catch (Exception e) {
			AppLog.logException(TAG, "", e);
			return;
		}
		final Dialog contextualMenu = new AlertDialogBuilder(getActivity())
				.setItems(new CharSequence[] { getString(R.string.open_url),
						getString(R.string.user_profile_title) },
						new ImageGridMenuListener(this, position, ihPhoto))
				.setCanceledOnTouchOutside(true)
				.setPositiveButton(R.string.button_cancel,
						new ImageGridCancelListener(this)).getDialog();
		contextualMenu.show();
	}

	@Override
	public void onBatchLoaded(final String[] batchUrls, final int fetchedPhotoCount) {
		super.onBatchLoaded(batchUrls, fetchedPhotoCount);
		// An empty maxId means no further page came back, so scrolling stops fetching.
		if (StringUtils.isEmpty(this.imageRequest.maxId)) {
			this.shouldFetchNext = false;
		} else if (this.photoCount > 0) {
			this.shouldFetchNext = true;
			// The next request is whatever is still missing, capped at 15. Example: photoCount 40
			// with 30 fetched asks for 10, and with 15 fetched, 25 remain and 15 are asked for.
			// When nothing remains, the previous count stays.
			final int remaining = this.photoCount - fetchedPhotoCount;
			if (remaining > 0) {
				this.imageRequest.count = remaining > 15 ? 15 : remaining;
			}
		}
		AppLog.info(TAG, "onFetchedImageUrls() isShouldFetchNext: "
				+ this.shouldFetchNext);
	}

	@Override
	public boolean onContextItemSelected(final MenuItem menuItem) {
		return super.onContextItemSelected(menuItem);
	}

	@Override
	public void onScroll(final AbsListView listView, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// All-zero arguments come from an empty grid and are ignored; otherwise the check goes on
		// only when the last adapter item is visible.
		if ((firstVisibleItem != 0 || visibleItemCount != 0 || totalItemCount != 0)
				&& firstVisibleItem + visibleItemCount == totalItemCount) {
			final View lastView = listView.getChildAt(listView.getChildCount() - 1);
			// Fires once at most three quarters of the last row hangs below the list's bottom
			// edge. Example: list height 1000 and item height 200 trigger when the last child's
			// bottom is at or above 1150. The loading and shouldFetchNext checks stop overlapping
			// or needless requests.
			if (lastView.getBottom() - 0.75f * this.adapter.getItemHeight() <= listView
					.getHeight() && !this.loading && this.shouldFetchNext) {
				AppLog.info(TAG, "OKAY LETS GRAB THE NEXT PAGE!");
				reloadPhotos();
			}
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
	}

	@Override
	public boolean hasMorePhotos() {
		// Reports no more photos; this grid pages through onScroll and shouldFetchNext.
		return false;
	}

	@Override
	public void releaseResources() {
		// Saves under the same key that getCacheKey returns.
		this.imageCache.saveState(TAG + "_" + this.instagramId);
	}
}
