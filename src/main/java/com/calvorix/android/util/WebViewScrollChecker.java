/*
 * Reports whether a WebView can scroll horizontally by calling its protected scroll offset and
 * range methods through reflection. Any reflection failure is printed, and the answer is then
 * false.
 */
package com.calvorix.android.util;

import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class WebViewScrollChecker implements ScrollChecker 
{
	@Override
	public boolean canScroll(View v, int direction) 
	{
		try 
		{
			Method computeHorizontalScrollOffset =
					WebView.class.getDeclaredMethod("computeHorizontalScrollOffset");
			Method computeHorizontalScrollRange =
					WebView.class.getDeclaredMethod("computeHorizontalScrollRange");

			computeHorizontalScrollOffset.setAccessible(true);
			computeHorizontalScrollRange.setAccessible(true);

			int scrollOffset = (Integer) computeHorizontalScrollOffset.invoke(v);
			int scrollRange = (Integer) computeHorizontalScrollRange.invoke(v);

			// A positive direction needs scrollX above zero; a negative one needs the offset below
			// range minus width, e.g. range 1200, width 400, offset 700 gives 700 < 800, which is
			// true.
			if (direction > 0 && v.getScrollX() > 0)
				return true;
			else if (direction < 0 && scrollOffset < scrollRange - v.getWidth())
				return true;

		}
		catch (NoSuchMethodException e) 
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e) 
		{
			e.printStackTrace();
		}

		return false;
	}
}
