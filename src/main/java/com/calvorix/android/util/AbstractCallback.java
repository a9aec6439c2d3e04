/*
 * Base callback in which only onResult must be implemented; the other hooks do nothing by default.
 */
package com.calvorix.android.util;

public abstract class AbstractCallback {

	public void onStart() {
	}

	public abstract void onResult(Object result);

	public void onError(Object error) {
	}

	public void onStop() {
	}
}
