/*
 * Answers whether a view can scroll by finding a checker for its concrete class, building one on
 * first use and caching it. A view that matches no checker and has no factory gets false.
 */
package com.calvorix.android.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;

import java.util.WeakHashMap;

public class ScrollChecks 
{
	/**
	 * Keys are weak, so a view class that is unloaded can drop its checker.
	 */
	private static final WeakHashMap<Class<? extends View>, ScrollChecker> handlerCache = 
		new WeakHashMap<Class<? extends View>, ScrollChecker>();
	
	private static ScrollHandlerFactory fallbackFactory;
	
	public static boolean canScroll(View v, int direction) 
	{
		ScrollChecker sc = findHandler(v);
		return (sc == null) ? false : sc.canScroll(v, direction);
	}
	
	private static ScrollChecker findHandler(View v) 
	{
		Class<? extends View> vClass = v.getClass();
		ScrollChecker sc = handlerCache.get(vClass);
		
		if (sc == null) 
		{
			// A subclass such as a custom ViewPager gets the matching built-in checker, cached
			// under its own concrete class.
			if (v instanceof ViewPager) 
				sc = new PagerScrollChecker();
			else if (v instanceof HorizontalScrollView) 
				sc = new HorizontalScrollChecker();
			else if (v instanceof WebView)
				sc = new WebViewScrollChecker();
			else if (fallbackFactory != null)
				sc = fallbackFactory.createHandler(v);
			else 
				return null;
			
			// A null from the factory is stored but reads back as a miss, so the factory is asked
			// again on the next call.
			handlerCache.put(vClass, sc);
		}
		
		return sc;
	}
}
