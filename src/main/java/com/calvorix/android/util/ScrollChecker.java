/*
 * Says whether a view can scroll in the given signed direction.
 */
package com.calvorix.android.util;

import android.view.View;

public interface ScrollChecker {
	public boolean canScroll(View v, int direction);
}
