package com.calvorix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Base adapter over a mutable items list; subclasses inflate and bind rows.
 */
public abstract class ListBaseAdapter extends BaseAdapter implements ListAdapter {
  protected ArrayList items = new ArrayList<Object>();

  protected Context context;

  /**
   * Create a ListBaseAdapter instance.
   */
  public ListBaseAdapter(Context context) {
    this.context = context;
  }

  @Override
  public boolean areAllItemsEnabled() {
    // Reports that not every row is enabled, so each row is checked with isEnabled.
    return false;
  }

  public Context getContext() {
    return this.context;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    // Out of range positions give null, for example position 5 with 5 items.
    return ((position >= 0) && (position < getCount())) ? items.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    // Every id is 0, so hasStableIds returns false.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Recycled views are reused; a new view is inflated only when there is none to reuse.
    if (convertView == null) {
      convertView = newView(context, position, parent);
    }
    // Binding runs on every call, whether the view is new or recycled.
    bindView(convertView, context, position);
    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isEmpty() {
    return items.isEmpty();
  }

  /**
   * Set view's data.
   *
   * @param view the list item view to bind
   * @param context the adapter's context
   * @param position the index in the list of the item to bind with the view
   */
  protected abstract void bindView(View view, Context context, int position);

  /**
   * Inflate new view.
   *
   * @param context the view's context
   * @param position the index in the list of the item to bind with the view
   * @param parent the parent view
   */
  protected abstract View newView(Context context, int position, ViewGroup parent);

}
