package com.calvorix.android.widget;

import android.view.ViewGroup;

/**
 * Layout params of a SlideMenu child: which part of the menu it is.
 */
public class SlideMenuLayoutParams extends ViewGroup.LayoutParams {
  public static final int ROLE_CONTENT = 0;
  public static final int ROLE_SECONDARY_MENU = 1;

  public int role;

  public SlideMenuLayoutParams(int width, int height, int role) {
    super(width, height);
    this.role = role;
  }
}
