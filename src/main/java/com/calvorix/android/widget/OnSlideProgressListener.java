package com.calvorix.android.widget;

/**
 * Follows a SlideMenu: its state (SlideMenu.STATE_*) and its offset, -1 (secondary menu open) to 0
 * (closed).
 */
public interface OnSlideProgressListener {
  public void onPositionChanged(int position);

  public void onOffsetChanged(float offset);
}
