/*
 * One image load bound weakly to an ImageView. load starts LoadRunnable, fetchInBackground gets
 * bytes from disk or network and decodes them, and getAttachedImageView confirms the view still
 * shows this task's AsyncDrawable. The cancelled flag and the loader's exitTasksEarly are checked
 * before each step, so abandoned loads skip further disk and network work.
 */
package com.calvorix.android.imagecache;

import android.widget.ImageView;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.FrameSequence;
import com.calvorix.android.util.ThreadUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class LoadTask {
	final ImageLoader imageLoader;
	private boolean cancelled;
	Object key;
	private String url;
	private final WeakReference<ImageView> imageViewRef;

	public LoadTask(ImageLoader imageLoader, ImageView imageView) {
		this.imageLoader = imageLoader;
		imageViewRef = new WeakReference<ImageView>(imageView);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}

	public void load(String url) {
		this.url = url;
		ThreadUtil.runAsync(new LoadRunnable(this, url));
	}
	
	/**
	 * Shared across threads: filled by DecodeCallable and assigned by LoadRunnable on the worker,
	 * then read and possibly cleared by ApplyResultRunnable on the UI thread.
	 */
	FrameSequence result;

	final FrameSequence fetchInBackground() {
		byte[] bytes = null;
		AppLog.info(ImageLoader.TAG, "background fetch (0) "+key);
		if (imageLoader.imageCache != null && !isCancelled() && getAttachedImageView() != null && !imageLoader.exitTasksEarly) {
			
			bytes = imageLoader.imageCache.getFromDisk(url);
			AppLog.info(ImageLoader.TAG, "bitmap from disk = "+bytes);
		}
		else{
			AppLog.info(ImageLoader.TAG, "background fetch (1) "+key);
		}
		if (bytes== null && !isCancelled() && getAttachedImageView() != null
				&& !imageLoader.exitTasksEarly) {
			bytes = imageLoader.downloadBytes(url);	
			AppLog.info(ImageLoader.TAG, "background fetch (2) "+key);
		}else{
			AppLog.info(ImageLoader.TAG, "background fetch (3) "+key);
		}

		if (bytes != null && imageLoader.imageCache != null) {	
			// Decoding goes through ThreadUtil.fetchResult and result is read after it returns;
			// without imageCache no decode happens, so the load yields null.
			ThreadUtil.fetchResult(new DecodeCallable(this, bytes), new ArrayList(), 4000L);
			// Write bytes to cache
			imageLoader.imageCache.put(url, bytes, result);
			AppLog.info(ImageLoader.TAG, "background fetch (4) "+bytes);
		}else{
			AppLog.info(ImageLoader.TAG, "background fetch (5) "+key);
		}
		return result;
	}

	final ImageView getAttachedImageView() {
		ImageView imageView = imageViewRef.get();

		final LoadTask bitmapWorkerTask = ImageLoader.getBitmapTask(imageView);

		// Identity check: if the view was collected or now carries another task's drawable, this
		// task no longer owns it.
		if (this == bitmapWorkerTask) {
			return imageView;
		}
		return null;
	}
}
