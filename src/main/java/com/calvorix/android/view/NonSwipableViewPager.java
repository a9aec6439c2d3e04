/*
 * Puts ViewPager touch handling behind one flag and delegates to the superclass only while that
 * flag is set.
 */
package com.calvorix.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager whose swipe paging can be switched on and off.
 */
public class NonSwipableViewPager extends ViewPager {
	/**
	 * False by default, so swipe paging stays off until setPagingEnabled(true) is called.
	 */
	private boolean pagingEnabled;

	public NonSwipableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
			return super.onTouchEvent(event);
		}

		// Not consuming the event lets it pass back up to the parent.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
			return super.onInterceptTouchEvent(event);
		}

		// Not intercepting leaves the gesture to the pager's child views.
		return false;
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}
}
