/*
 * Refresh button handler: turns paging back on, empties the photo list, then starts a new load
 * with a null search.
 */
package com.calvorix.android.fragment;

import android.view.View;

class ImageGridRefreshListener implements android.view.View.OnClickListener {

	final ImageGridFragment2 fragment;

	ImageGridRefreshListener(final ImageGridFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		// Reset first, since the previous list may have switched paging off.
		this.fragment.shouldFetchNext = true;
		this.fragment.adapter.clearPhotos();
		this.fragment.loadSearch(null);
	}
}
