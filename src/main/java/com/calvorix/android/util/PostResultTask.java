/*
 * Main-thread half of ThreadUtil.fetchResult: it adds the supplier's result to the shared list and
 * wakes the thread waiting on the same lock.
 */
package com.calvorix.android.util;

import java.util.List;

final class PostResultTask implements Runnable {
	
	final Object lock;
	final List<Object> results;
	final ResultSupplier supplier;
	
	PostResultTask(Object lock, List<Object> results, ResultSupplier supplier) {
		this.lock = lock;
		this.results = results;
		this.supplier = supplier;
	}

	@Override
	public void run() {
		synchronized (lock) {
			results.add(supplier.get());
			lock.notify();
		}			
	}
}
