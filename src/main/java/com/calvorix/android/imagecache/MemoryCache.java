/*
 * LruCache of decoded FrameSequence values keyed by url; its removal callback forwards to
 * onItemEvicted, an empty hook subclasses can override to react to evictions or replacements.
 */
package com.calvorix.android.imagecache;

import android.support.v4.util.LruCache;

import com.calvorix.android.util.FrameSequence;

class MemoryCache extends LruCache<String, FrameSequence> {
	final ImageCache imageCache;

	MemoryCache(ImageCache imageCache, int maxSize) {
        super(maxSize);
        this.imageCache=imageCache;
    }	
	
	@Override
    protected void entryRemoved(boolean evicted, String key, FrameSequence oldValue, FrameSequence newValue)
    {
        onItemEvicted(evicted, key, oldValue, newValue);
    }

    protected void onItemEvicted(boolean evicted, String key, FrameSequence oldValue, FrameSequence newValue){
    	// nothing to do 
    }
}
