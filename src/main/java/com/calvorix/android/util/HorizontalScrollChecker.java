/*
 * Reports whether a HorizontalScrollView can still scroll: a negative direction needs room to the
 * right, and a positive one needs scrollX above zero.
 */
package com.calvorix.android.util;

import android.view.View;
import android.widget.HorizontalScrollView;

class HorizontalScrollChecker implements ScrollChecker 
{
	@Override
	public boolean canScroll(View v, int direction) 
	{
		HorizontalScrollView sv = (HorizontalScrollView) v;
		int startx = sv.getScrollX();
		if (sv.getChildCount() == 0)
			return false;
		else if (direction < 0 && startx < sv.getChildAt(0).getWidth() - sv.getWidth())
			return true;
		else if (direction > 0 && startx > 0)
			return true;
		
		return false;
	}
}
