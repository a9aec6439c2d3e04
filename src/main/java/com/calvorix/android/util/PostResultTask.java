package com.calvorix.android.util;

import java.util.List;

/**
 * Runs on the main thread, stores the supplier's value and wakes the waiting fetchResult caller.
 */
final class PostResultTask implements Runnable {
	
	final Object lock;
	final List results;
	final ResultSupplier provider;
	
	PostResultTask(Object lock, List results, ResultSupplier provider) {
		this.lock = lock;
		this.results = results;
		this.provider = provider;
	}

	@Override
	public void run() {
		synchronized (lock) {
			results.add(provider.get());
			// The add happens inside the lock, so the waiter's size check cannot miss it.
			lock.notify();
		}			
	}
}
