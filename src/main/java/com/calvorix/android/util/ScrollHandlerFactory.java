package com.calvorix.android.util;

import android.view.View;

/**
 * Supplies a ScrollChecker for view types not handled built in.
 */
public interface ScrollHandlerFactory 
{
	public ScrollChecker createHandler(View view);
}
