/*
 * Wraps a task posted to the main thread so any Throwable it throws is logged instead of
 * propagating.
 */
package com.calvorix.android.util;

final class RunOnUiTask implements Runnable {
	final Runnable task;
	
	RunOnUiTask(Runnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		try {
			task.run();
		} catch (Throwable t) {
			AppLog.logException(ThreadUtil.TAG, "uncaught error in ui thread", t);
		}
	}
}
