/*
 * Reports whether a ViewPager can change page: a negative direction needs a later page, and a
 * positive one needs an earlier page.
 */
package com.calvorix.android.util;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class PagerScrollChecker implements ScrollChecker 
{
	@Override
	public boolean canScroll(View v, int direction) 
	{
		ViewPager pager = (ViewPager) v;
		PagerAdapter adapter = pager.getAdapter();
		if (adapter == null || adapter.getCount() == 0)
			return false;
		
		int position = pager.getCurrentItem();
		// E.g. three pages with current item 2: only a positive direction returns true.
		if (direction < 0 && position < adapter.getCount() - 1)
			return true;
		else if (direction > 0 && position > 0)
			return true;

		return false;
	}
}
