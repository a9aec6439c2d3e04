/*
 * Presents header rows ahead of a wrapped ListAdapter's items for a grid. Each header occupies
 * numColumns consecutive positions, so positions below headers.size() * numColumns belong to
 * headers and later positions are shifted down by that amount before reaching the wrapped adapter.
 * Only the first cell of a header row carries its container, data and selectability; the other
 * cells are blank fillers. Header and column changes notify observers through this class's own
 * observable, while the wrapped adapter notifies the same observers directly.
 */
package com.calvorix.android.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Puts the grid's headers before the wrapped adapter's items. Each header takes a whole row: its
 * container in the first column and invisible fillers of the same height in the others.
 */
class HeaderListAdapter implements WrapperListAdapter {
    private final DataSetObservable observable = new DataSetObservable();
    private final ArrayList<HeaderInfo> headers;
    private final ListAdapter adapter;
    /**
     * Starts at 1 so the header arithmetic works before the grid reports its column count.
     */
    private int numColumns = 1;

    HeaderListAdapter(ArrayList<HeaderInfo> headers, ListAdapter adapter) {
        this.headers = headers;
        this.adapter = adapter;
    }

    void setNumColumns(int numColumns) {
        // Zero, negative or unchanged counts are ignored, so observers hear only of real changes.
        if (numColumns > 0 && this.numColumns != numColumns) {
            this.numColumns = numColumns;
            notifyHeaderChanged();
        }
    }

    void notifyHeaderChanged() {
        observable.notifyChanged();
    }

    boolean removeHeader(View v) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).view == v) {
                headers.remove(i);
                notifyHeaderChanged();
                return true;
            }
        }
        return false;
    }

    private int headerCells() {
        return headers.size() * numColumns;
    }

    @Override
    public int getCount() {
        return headerCells() + (adapter != null ? adapter.getCount() : 0);
    }

    @Override
    public boolean areAllItemsEnabled() {
        for (HeaderInfo info : headers) {
            if (!info.selectable) {
                return false;
            }
        }
        return adapter == null || adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        if (position < headerCells()) {
            // With 3 columns, position 4 is the middle cell of header 1: 4 % 3 != 0, so it is
            // disabled, while position 3 maps to header 1 and takes its selectable flag.
            return position % numColumns == 0 && headers.get(position / numColumns).selectable;
        }
        return adapter.isEnabled(position - headerCells());
    }

    @Override
    public Object getItem(int position) {
        if (position < headerCells()) {
            return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
        }
        return adapter.getItem(position - headerCells());
    }

    @Override
    public long getItemId(int position) {
        return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
    }

    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= headerCells()) {
            return adapter.getView(position - headerCells(), convertView, parent);
        }
        HeaderInfo info = headers.get(position / numColumns);
        if (position % numColumns == 0) {
            return info.layout;
        }
        // Fillers take the header container's current height so the row lines up; before the
        // container is laid out that height is 0.
        View filler = new View(parent.getContext());
        filler.setVisibility(View.INVISIBLE);
        filler.setMinimumHeight(info.layout.getHeight());
        return filler;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCells()) {
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }
        return adapter.getItemViewType(position - headerCells());
    }

    @Override
    public int getViewTypeCount() {
        // Header cells use the header/footer view type, which lies outside the types counted here.
        return adapter != null ? adapter.getViewTypeCount() : 1;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers hear both header notifications and the wrapped adapter's own changes.
        observable.registerObserver(observer);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public boolean isEmpty() {
        return headers.isEmpty() && (adapter == null || adapter.isEmpty());
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }
}
