package com.calvorix.android.fragment;

import android.view.ViewTreeObserver;

/**
 * Layout listener that sizes the image grid once the grid view has a measured width.
 */
class ImageGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ImageGridFragment owner;

    ImageGridLayoutListener(ImageGridFragment imageGridFragment) {
        this.owner = imageGridFragment;
    }


    /**
     * Callback method to calculate the item size and set up the grid, once it has no columns yet
     */
    @Override
    public void onGlobalLayout() {
        // Runs only while the adapter has no columns, so later layout passes do not resize.
        // Example: a 900 px wide grid gives 300 px square items.
        if (owner.adapter.getNumColumns() == 0) {
            // The column count is fixed at three.
            final int numColumns = 3;
            // Integer division drops the remainder. Example: a 1000 px grid gives 333 px items and
            // leaves 1 px unused.
            final int itemWidth = owner.gridView.getWidth() / numColumns;
            owner.adapter.setNumColumns(numColumns);
            // The height equals the width, so the items are square.
            owner.adapter.setItemHeight(itemWidth);
        }
    }
}
