/*
 * Placeholder drawable set on an ImageView while a load runs; it keeps a weak link to its LoadTask
 * so ImageLoader can find, keep or cancel that task.
 */
package com.calvorix.android.imagecache;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.calvorix.android.widget.FrameAnimationDrawable;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends FrameAnimationDrawable {
	private final WeakReference<LoadTask> taskRef;

	public AsyncDrawable(Resources res, Bitmap bitmap, LoadTask task) {
		taskRef = new WeakReference<LoadTask>(task);
	}

	public LoadTask getTask() {
		return taskRef.get();
	}
}
