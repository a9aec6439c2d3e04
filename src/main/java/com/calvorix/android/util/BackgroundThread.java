/*
 * Thread that runs one task and logs any Throwable it throws instead of letting it escape the
 * thread.
 */
package com.calvorix.android.util;

final class BackgroundThread extends Thread {
	final Runnable task;
	
	BackgroundThread(Runnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		try {
			task.run();
		} catch (Throwable t) {
			AppLog.logException(ThreadUtil.TAG, "uncaught error in thread", t);
		}
	}
}
