/*
 * Runs on the UI thread after a background load. It drops the result of a cancelled or exiting
 * task, or else sets it on the image view that still points back to this task.
 */
package com.calvorix.android.imagecache;

import android.widget.ImageView;

import com.calvorix.android.widget.FrameAnimationDrawable;

class ApplyResultRunnable implements Runnable {
	final LoadRunnable loadRunnable;

	ApplyResultRunnable(LoadRunnable loadRunnable) {
		this.loadRunnable = loadRunnable;
	}

	@Override
	public void run() {
		boolean doSet = true;
		// A dropped load still marks its url loaded and clears the task's result.
		if (loadRunnable.task.isCancelled() || loadRunnable.task.imageLoader.exitTasksEarly) {
			doSet = false;
			loadRunnable.task.imageLoader.markLoaded(loadRunnable.url);
			loadRunnable.task.result=null;
		}
		ImageView imageView = loadRunnable.task.getAttachedImageView();
		if (doSet && imageView != null) {
			loadRunnable.task.imageLoader.applyDrawable(imageView, new FrameAnimationDrawable(loadRunnable.task.result));
			// A url is marked loaded here only when decoding produced frames.
			if(loadRunnable.task.result!=null){
				loadRunnable.task.imageLoader.markLoaded(loadRunnable.url);
			}
		}
	}
}
