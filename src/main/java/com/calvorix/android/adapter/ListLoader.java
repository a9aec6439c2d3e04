package com.calvorix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.calvorix.android.util.ListAdapterWrapper;
import com.calvorix.android.util.ThreadUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a list adapter and adds a pending row at its end; showing that row loads the next page
 * in the background.
 */
public abstract class ListLoader extends ListAdapterWrapper {
  Context context;
  AtomicBoolean keepLoading = new AtomicBoolean(true);
  private int pendingResId;
  private View pendingView;

  public ListLoader(Context context, ListAdapter wrapped, int pendingResId) {
    super(wrapped);
    this.context = context;
    this.pendingResId = pendingResId;
  }

  public ListAdapter getAdapter() {
    return getDelegate();
  }

  @Override
  public int getCount() {
    // One extra pending row while keepLoading is true; it disappears once loading stops.
    return super.getCount() + (keepLoading.get() ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    // The pending row is kept out of view recycling, so its view is never handed to the wrapped
    // adapter.
    return (position == super.getCount()) ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
  }

  @Override
  public Object getItem(int position) {
    // The pending row has no item.
    return (position >= super.getCount()) ? null : super.getItem(position);
  }

  @Override
  public boolean areAllItemsEnabled() {
    // Must be false because the pending row is disabled.
    return false;
  }

  @Override
  public boolean isEnabled(int position) {
    return (position >= super.getCount()) ? false : super.isEnabled(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (position == super.getCount() && keepLoading.get()) {
      // pendingView doubles as a guard, so only one page loads at a time. onFinished clears it,
      // and the next time the row is shown the next load starts.
      if (pendingView == null) {
        pendingView = createView(parent);
        new AsyncLoadTask(this).execute();
      }
      return pendingView;
    }
    return super.getView(position, convertView, parent);
  }

  protected View createView(ViewGroup parent) {
    return LayoutInflater.from(context).inflate(pendingResId, parent, false);
  }

  /**
   * Loads the next page off the UI thread; returns whether more pages follow.
   */
  protected abstract boolean loadNextPage();

  /**
   * Adds the loaded page to the wrapped adapter, on the UI thread.
   */
  protected abstract void onLoaded();

  /**
   * Whether to keep loading after a failed page.
   */
  boolean errorResult(Context context, Exception e) {
    // By default, a failed page stops loading.
    return false;
  }

  void onFinished() {
    pendingView = null;
    // The notify is posted to the UI thread, because onFinished can be called from the loading
    // thread.
    ThreadUtil.runOnUiThread(new NotifyRunnable(this));
  }
}
