/*
 * Base adapter that can show a single placeholder row while its list is empty. appendItems and
 * setItemsWithPlaceholder set the hasPlaceholder flag and setItems clears it. With the flag set
 * and no items, getCount reports 1 and getItemViewType returns 1. getView then shows the
 * subclass's createEmptyView for that row, and isEnabled makes it unclickable.
 */
package com.calvorix.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class PlaceholderListAdapter extends ListBaseAdapter {
  protected Fragment fragment;

  private boolean hasPlaceholder = false;

  public PlaceholderListAdapter(Context context) {
    super(context);
  }

  public synchronized void appendItems(ArrayList<? extends Object> items) {
    ArrayList<? extends Object> clone = (ArrayList<? extends Object>) items.clone();
    ((ArrayList<Object>) this.items).addAll(clone);
    // Appending turns the placeholder on, so a load that brings zero items still shows the
    // empty-message row.
    hasPlaceholder = true;
    notifyDataSetChanged();
  }

  /** {@inheritDoc} */
  @Override
  public synchronized int getCount() {
    // Examples: zero items with the placeholder give 1, zero items without it give 0, and three
    // items give 3 either way.
    return (items.size() > 0) ? items.size() : (hasPlaceholder ? 1 : 0);
  }

  /** {@inheritDoc} */
  @Override
  public synchronized Object getItem(int position) {
    // A position at or past the end, such as the placeholder row at 0 on an empty list, yields
    // null.
    return (position < items.size()) ? items.get(position) : null;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized int getItemViewType(int position) {
    // Depends on the list state, not on the position: while the placeholder shows, the only row is
    // type 1.
    return (hasPlaceholder && (items.size() == 0)) ? 1 : 0;
  }

  /** {@inheritDoc} */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (getItemViewType(position) == 1) {
      return createEmptyView(convertView, parent);
    } else {
      return super.getView(position, convertView, parent);
    }
  }

  /** {@inheritDoc} */
  @Override
  public int getViewTypeCount() {
    return 2;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isEmpty() {
    // Goes through getCount, so a showing placeholder makes the adapter non-empty and the list
    // does not switch to its own empty view.
    return getCount() == 0;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isEnabled(int position) {
    return (getItemViewType(position) == 1) ? false : super.isEnabled(position);
  }

  public synchronized void setItems(List<? extends Object> list) {
    items.clear();
    items.addAll(list);
    hasPlaceholder = false;
    notifyDataSetChanged();
  }

  public synchronized void setItemsWithPlaceholder(List<? extends Object> list) {
    items.clear();
    items.addAll(list);
    // Unlike setItems this does not notify, so the caller must call notifyDataSetChanged for the
    // change to appear.
    hasPlaceholder = true;
  }

  public void setFragment(Fragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Create view to display when there is no element.
   */
  protected abstract View createEmptyView(View convertView, ViewGroup parent);

}
