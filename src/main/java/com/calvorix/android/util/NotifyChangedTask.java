/*
 * UI-thread task that makes the wrapper announce a data change, ignoring anything its observers
 * throw.
 */
package com.calvorix.android.util;

class NotifyChangedTask implements Runnable {
	
	final AdapterObserver observer;
	
	NotifyChangedTask(AdapterObserver observer) {
		this.observer = observer;
	}
	
	@Override
	public void run() {
		try {
			observer.owner.notifyDataSetChanged();
		} catch (Throwable t) {
			/* ignored */
		}
	}
}
