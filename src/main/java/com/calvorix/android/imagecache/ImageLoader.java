/*
 * Binds urls to ImageViews. A memory-cache hit is shown at once; otherwise a LoadTask loads in the
 * background while an AsyncDrawable on the view links view and task. That link lets a later call
 * on the same view keep or cancel the running task, and lets the finished task check that the view
 * was not reused. Subclasses supply downloadBytes.
 */
package com.calvorix.android.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.FrameSequence;
import com.calvorix.android.util.ProcessKiller;
import com.calvorix.android.util.UrlGroup;
import com.calvorix.android.widget.FrameAnimationDrawable;

public abstract class ImageLoader {
    
	final static String TAG = ImageLoader.class.getSimpleName();
	
    private Bitmap placeholderBitmap;
    private int placeholderResId;
    ImageCache imageCache;
    
    private boolean cacheEnabled = true;
    /**
     * Stops background loads and makes ApplyResultRunnable drop their results.
     */
    boolean exitTasksEarly = false;
    
    protected Context context;
    
    private UrlGroup urlGroup;
    
    protected ImageLoader(Context context){
    	this.context=context;
		AppLog.registerTag(TAG);
    }

    public void loadImage(String url, ImageView imageView){
    	FrameSequence frames=null;
		if(imageCache!=null){
			// String.valueOf turns a null url into the key "null" instead of failing the lookup.
			frames=imageCache.get(String.valueOf(url));
		}
		if(frames!=null){
			imageView.setImageDrawable(new FrameAnimationDrawable(frames));
			markLoaded(url);
			AppLog.info(TAG, "loadAnimatedDrawable() url drawable found in memory cache.. "+url);
			return;
		}
        // False means the view already has a running task for this url, so no second load starts.
        if (cancelPotentialWork(url, imageView)) {
        	AppLog.info(TAG, "loadAnimatedDrawable() url drawable NOT found in memory cache.. "+url);
        	LoadTask task = new LoadTask(this, imageView);
            AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), placeholderBitmap, task);
            imageView.setImageDrawable(asyncDrawable);
            task.load(url);
        }
    }
    
    void markLoaded(String url){
		if(urlGroup!=null){
			urlGroup.markLoaded(url);
		}
    }    
    
    public void setPlaceholder(int resourceId) {
        this.placeholderResId = resourceId;
        // Resource id 0 clears the placeholder; running out of memory while decoding it is handled
        // by ProcessKiller.killApp.
        if(resourceId!=0){
	        try{
		        placeholderBitmap =  BitmapFactory.decodeResource(context.getResources(), resourceId);
	        }catch(OutOfMemoryError e){
	        	ProcessKiller.killApp();
	        }
        }
        else{
        	placeholderBitmap =null;
        }
    }    
    
	public void setImageCache(ImageCache imageCache) {
		this.imageCache = imageCache;
	}

	/**
	 * Compares the view's current task key with data by equals. A different or null key cancels
	 * the old task, which only sets its flag, so its background work may still finish and then be
	 * dropped.
	 */
	public static boolean cancelPotentialWork(Object data, ImageView imageView) {
		
		final LoadTask bitmapTask = getBitmapTask(imageView);

		if (bitmapTask != null) {
			final Object bitmapData = bitmapTask.key;
			if (bitmapData != null && bitmapData.equals(data)) {
				// The same work is already in progress.
				return false;
			} else {
				// Cancel previous task
				bitmapTask.cancel();
				AppLog.info(TAG, "cancelPotentialWork - cancelled work for "+data);
			}
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled
		return true;
	}

	/**
	 * Returns a task only while the view's drawable is an AsyncDrawable; once a result replaces
	 * it, the view has no task.
	 */
	static LoadTask getBitmapTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getTask();
			}
		}

		return null;
	}
	
	protected abstract byte[] downloadBytes(Object data);	
	
	void applyDrawable(ImageView imageView, Drawable drawable) {
		// The placeholder resource goes in the background so it shows behind the result; a null
		// drawable leaves the current image in place.
		if (placeholderResId != 0) {
			imageView.setBackgroundResource(placeholderResId);
		}
		if (drawable != null) {
				imageView.setImageDrawable(drawable);
		}

	}
}
