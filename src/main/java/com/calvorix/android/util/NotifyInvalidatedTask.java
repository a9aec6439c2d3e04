/*
 * UI-thread task that makes the wrapper announce its data as invalidated, ignoring anything its
 * observers throw.
 */
package com.calvorix.android.util;

class NotifyInvalidatedTask implements Runnable {
	
	final AdapterObserver observer;
	
	NotifyInvalidatedTask(AdapterObserver observer) {
		this.observer = observer;
	}
	
	@Override
	public void run() {
		try {
			observer.owner.notifyDataSetInvalidated();
		} catch (Throwable t) {
			/* ignored */
		}
	}

}
