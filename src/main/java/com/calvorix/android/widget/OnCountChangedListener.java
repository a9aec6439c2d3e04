package com.calvorix.android.widget;

/**
 * Told when the number of waiting messages changes.
 */
public interface OnCountChangedListener {
  public void onCountChanged(int count);
}
