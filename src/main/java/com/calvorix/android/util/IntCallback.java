/*
 * One-method callback that receives a single int value.
 */
package com.calvorix.android.util;

public interface IntCallback {
	public void onValue(int value);
}
