/*
 * Produces one value on demand, for ThreadUtil.fetchResult to return.
 */
package com.calvorix.android.util;

public interface ResultSupplier {
	public Object get();
}
