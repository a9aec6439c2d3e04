/*
 * Pages the profile's photo grid. When the last row is nearly visible and no load is running, it
 * requests the next batch, sized to the photos still missing, until the grid holds the user's
 * media count. Nothing happens before the user is known.
 */
package com.calvorix.android.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.calvorix.android.util.AppLog;

class UserProfileScrollListener implements OnScrollListener {

	final UserProfileFragment fragment;

	UserProfileScrollListener(final UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int currentVisibleItemCount, final int totalItemCount) {
		if (this.fragment.user != null) {
			// All-zero arguments mean an empty list; that case only logs.
			if (firstVisibleItem != 0 || currentVisibleItemCount != 0 || totalItemCount != 0) {
				if (firstVisibleItem + currentVisibleItemCount == totalItemCount) {
					final View view = absListView.getChildAt(absListView.getChildCount() - 1);
					// Same trigger as the image grid: at most three quarters of the last row may
					// sit below the list's bottom edge.
					if (view.getBottom() - 0.75f * this.fragment.adapter.getItemHeight() <= absListView.getHeight() && !this.fragment.loading) {
						// Three items are treated as the header row and are not counted as photos.
						final int totalMinusHeaderRow = totalItemCount - 3;
						if (totalMinusHeaderRow < this.fragment.user.getMediaCounts()) {
							AppLog.info(UserProfileFragment.TAG, "fetch next page of photos");
							// Example: 50 media and 33 items give 30 photos shown and 20
							// remaining, so 15 are requested; at 43 items, 10 remain and 10 are
							// requested.
							final int remainCount = this.fragment.user.getMediaCounts() - totalMinusHeaderRow;
							if (remainCount < 15) {
								this.fragment.imageRequest.count = remainCount;
							} else {
								this.fragment.imageRequest.count = 15;
							}
							this.fragment.reloadPhotos();
						}
					}
				}
			} else {
				AppLog.info(UserProfileFragment.TAG, "dont fetch");
			}
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
	}
}
