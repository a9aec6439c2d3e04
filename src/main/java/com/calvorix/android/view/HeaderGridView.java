/*
 * Grid view that keeps a list of header records. When an adapter is set while headers exist, it
 * wraps that adapter in a HeaderListAdapter built from the list and the column count. Headers must
 * be added before a plain adapter is set. Once the wrapper is in place, additions notify it and
 * removals go through both the wrapper and the local list. The column count is cached locally and
 * pushed to the wrapper on every measure.
 */
package com.calvorix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A {@link GridView} that supports adding header views.
 */
public class HeaderGridView extends GridView {
    /**
     * The wrapping adapter receives this same list in setAdapter.
     */
    private ArrayList<HeaderInfo> headerViews = new ArrayList<HeaderInfo>();
    /**
     * Zero until setNumColumns is called; getNumColumns returns this instead of the superclass
     * value.
     */
    private int numColumns;

    public HeaderGridView(Context context) {
        super(context);
        init();
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Called on super because the override below ignores every later request, so child
        // clipping stays off.
        super.setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderListAdapter) {
            HeaderListAdapter headerAdapter = (HeaderListAdapter) adapter;
            // Re-sent on each measure so the wrapper tracks column changes.
            headerAdapter.setNumColumns(getNumColumns());
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }

    @Override
    public int getNumColumns() {
        return numColumns;
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
    }

    public void addHeaderView(View view, Object data, boolean selectable) {
        ListAdapter adapter = this.getAdapter();
        // A non-wrapper adapter means setAdapter ran with no headers, so there is no header-aware
        // adapter to update.
        if (adapter != null && !(adapter instanceof HeaderListAdapter)) {
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }
        final HeaderInfo info = new HeaderInfo();
        final FrameLayout fl = new HeaderContainer(this, this.getContext());
        fl.addView(view);
        info.view = view;
        info.layout = fl;
        info.data = data;
        info.selectable = selectable;
        headerViews.add(info);
        // in the case onChanged has already been triggered, we need
        // to make sure to notify the HeaderListAdapter
        if (adapter != null) {
            ((HeaderListAdapter) adapter).notifyHeaderChanged();
        }
    }

    public void addHeaderView(View view) {
        addHeaderView(view, null, true);
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public boolean removeHeaderView(View child) {
        boolean result = false;
        if (headerViews.size() > 0) {
            ListAdapter adapter = getAdapter();
            result = adapter != null
                    && ((HeaderListAdapter) adapter).removeHeader(child);
            removeHeaderFrom(child, headerViews);
        }
        return result;
    }

    private void removeHeaderFrom(View v, ArrayList<HeaderInfo> from) {
        final int count = from.size();
        for (int i = 0; i < count; ++i) {
            final HeaderInfo info = from.get(i);
            if (info.view == v) {
                // Only the first record holding this view is removed. Breaking right away also
                // keeps the loop from using the stale count after the list shrinks.
                from.remove(i);
                break;
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerViews.size() > 0) {
            final HeaderListAdapter headerAdapter = new HeaderListAdapter(
                    headerViews, adapter);
            int numColumns = getNumColumns();
            // A count of 0 or 1 is not passed on; with 3 columns the wrapper is told 3 before it
            // is attached.
            if (numColumns > 1) {
                headerAdapter.setNumColumns(numColumns);
            }
            super.setAdapter(headerAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }
}
