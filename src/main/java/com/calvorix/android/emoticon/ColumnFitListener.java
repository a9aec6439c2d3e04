package com.calvorix.android.emoticon;

import android.view.ViewTreeObserver;

/**
 * Chooses how many columns fit the grid's width and derives the item height from that. It does
 * this once, the first time the width allows at least one column.
 */
class ColumnFitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StickerPicker owner;
    ColumnFitListener(StickerPicker owner) {
        this.owner = owner;
    }
    @Override
    public void onGlobalLayout() {

        // Once a column count has been set, later layouts skip this block, so a change in width
        // does not change the columns.
        if (owner.adapter.getColumnCount() == 0) {
            // Number of columns that fit into the grid's width
            int columnCount = owner.gridView.getWidth() / (owner.itemWidth + owner.spacing);
            // If and only if we have enough width to place at least one column
            // we will set it's width.
            if (columnCount > 0) {
                // For example, width 1080, item width 100 and spacing 20 give 1080 / 120 = 9
                // columns and an item height of 1080 / 9 - 20 = 100.
                int itemHeight = (owner.gridView.getWidth() / columnCount) - owner.spacing;
                owner.adapter.setColumnCount(columnCount);
                owner.adapter.setItemHeight(itemHeight);
            }
        }
    }
}
