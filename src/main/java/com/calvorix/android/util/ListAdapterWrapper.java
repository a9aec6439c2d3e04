/*
 * BaseAdapter that forwards each adapter query shown here to a wrapped ListAdapter. It
 * re-announces the wrapped adapter's data changes as its own through an AdapterObserver, on the UI
 * thread. Subclasses can override single methods and reach the wrapped adapter through
 * getDelegate.
 */
package com.calvorix.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class ListAdapterWrapper extends BaseAdapter {
	private ListAdapter delegate = null;

	public ListAdapterWrapper(ListAdapter base) {
		// base must be non-null, since the observer registration that follows dereferences it.
		delegate = base;
		// forward data set changes of the wrapped adapter
		delegate.registerDataSetObserver(new AdapterObserver(this));
	}

	@Override
	public Object getItem(int position) {
		return delegate.getItem(position);
	}

	@Override
	public int getCount() {
		return delegate.getCount();
	}

	@Override
	public int getViewTypeCount() {
		return delegate.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return delegate.getItemViewType(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return delegate.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return delegate.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return delegate.getView(position, convertView, parent);
	}

	@Override
	public long getItemId(int position) {
		return delegate.getItemId(position);
	}

	protected ListAdapter getDelegate() {
		return delegate;
	}
}
