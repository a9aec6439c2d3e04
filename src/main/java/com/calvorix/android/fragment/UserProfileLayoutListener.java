/*
 * Sizes the profile grid during a global layout pass. The first time the adapter has no column
 * count, it is set to three and each cell's height to one third of the grid's width, which makes
 * the cells square.
 */
package com.calvorix.android.fragment;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

class UserProfileLayoutListener implements OnGlobalLayoutListener {

	final UserProfileFragment fragment;

	UserProfileLayoutListener(final UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		if (this.fragment.adapter.getNumColumns() == 0) {
			// Example: a 1080-pixel-wide grid gives 360-pixel cells. numColumns is now 3, so later
			// layout passes leave the size alone.
			int photoWidth = this.fragment.headerGridView.getWidth() / 3;
			this.fragment.adapter.setNumColumns(3);
			this.fragment.adapter.setItemHeight(photoWidth);
		}
	}
}
