/*
 * One main-pager tab, or one saved state in a tab's back stack. Its id selects the fragment type,
 * and its arguments are passed to that fragment.
 */
package com.calvorix.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Stack;

public final class TabEntry
{
  public Bundle arguments;
  Stack<TabEntry> backStack = new Stack<TabEntry>();
  private Fragment fragment;
  public int id;
  public int layoutResId;

  /**
   * Removes the fragment built last time, then builds a new one from the back stack's top, or from
   * this entry's own id and arguments when the stack is empty.
   */
  public Fragment createFragment(FragmentManager fragmentManager)
  {
    if (fragment != null) {
      try {
        fragmentManager.beginTransaction().remove(this.fragment).commitAllowingStateLoss();
      } catch (Throwable ignored) {
      }
    }
    if (this.backStack.size() > 0) {
      TabEntry topTab = backStack.peek();
      fragment = MainPagerAdapter.createFragment(topTab.id, topTab.arguments);
    } else {
      fragment = MainPagerAdapter.createFragment(id, arguments);
    }
    return fragment;
  }

  public int getTopId() {
    int topId = id;
    if (backStack.size() > 0) {
      topId = backStack.peek().id;
    }
    return topId;
  }

  /**
   * Equality and hash use only id, which lets the back stack's remove drop an earlier state that
   * has the same fragment id.
   */
  @Override
  public boolean equals(Object object) {
    TabEntry other = (TabEntry)object;
    return this.id == other.id;
  }

  @Override
  public int hashCode() {
    return id;
  }
}
