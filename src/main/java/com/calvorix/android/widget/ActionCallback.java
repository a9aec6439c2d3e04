package com.calvorix.android.widget;

/**
 * One-method callback interface; implementers receive onDone() with no arguments and return
 * nothing.
 */
public interface ActionCallback {
  public void onDone();
}
