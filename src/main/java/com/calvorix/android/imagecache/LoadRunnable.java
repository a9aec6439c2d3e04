/*
 * Background half of a LoadTask: it fetches and decodes on the worker thread, then hands the task
 * to ApplyResultRunnable on the UI thread.
 */
package com.calvorix.android.imagecache;

import com.calvorix.android.util.ThreadUtil;

class LoadRunnable implements Runnable {
	final LoadTask task;
	final String url;

	LoadRunnable(LoadTask loadTask, String url) {
		this.task = loadTask;
		this.url=url;
	}

	@Override
	public void run() {
		task.result=task.fetchInBackground();
		ThreadUtil.runOnUiThread(new ApplyResultRunnable(this));
	}
}
