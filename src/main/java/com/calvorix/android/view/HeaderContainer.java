package com.calvorix.android.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds a header and measures it across the grid's whole inner width instead of one column.
 */
class HeaderContainer extends FrameLayout {
    final HeaderGridView grid;

    HeaderContainer(HeaderGridView grid, Context context) {
        super(context);
        this.grid = grid;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the grid's measured width, not the column spec, and keeps the spec's mode. Example:
        // a grid 720 wide with 16 padding each side gives 688.
        int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
                heightMeasureSpec);
    }
}
