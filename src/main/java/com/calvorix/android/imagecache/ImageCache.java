/*
 * Two-level cache keyed by url: decoded FrameSequence objects in an LruCache and raw bytes in
 * DiskCache. put writes to each enabled level, but reads are split: get checks memory only, and
 * getFromDisk returns bytes the caller must decode. A level disabled in CacheParams stays null,
 * and each method checks for that.
 */
package com.calvorix.android.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.FrameSequence;

import java.io.File;

public class ImageCache {

	protected LruCache<String, FrameSequence> memoryCache;
	protected DiskCache diskCache;
	private static final String logTag = ImageCache.class.getSimpleName();
	
	
	public ImageCache(Context context, CacheParams cacheParams) {
		init(context, cacheParams);
	}

	/**
	 * The disk directory is resolved even when the disk cache is off; clearDiskOnInit matters only
	 * when it is on.
	 */
	protected void init(Context context, CacheParams cacheParams) {
		File diskCacheDir = DiskCache.getDiskCacheDir(context, cacheParams.uniqueName);
		AppLog.registerTag(logTag);
		AppLog.info(logTag, "ImageCache init cacheParams.uniqueName=" + cacheParams.uniqueName+" memCacheSize="+cacheParams.memCacheSize);
		if (cacheParams.diskCacheEnabled) {
			diskCache = DiskCache.open(context, diskCacheDir,
					cacheParams.diskCacheSize);
			if (cacheParams.clearDiskOnInit) {
				diskCache.clearCache();
			}
		}
		if (cacheParams.memoryCacheEnabled) {
			memoryCache = new MemoryCache(this, cacheParams.memCacheSize);
		}
	}

	public void put(String data, byte[] bytes, FrameSequence fs) {
		// Null keys and null or empty byte arrays are skipped, so neither level stores them.
		if (data == null || bytes==null || bytes.length == 0) {
			AppLog.info(logTag,
					"FileCache cacheParams dont add data if null=" + bytes);
			return;
		}
		// Add to memory cache
		if (memoryCache != null) {
			// Existing entries are kept, so a second put for the same url replaces nothing.
			if(memoryCache.get(data)==null){
				memoryCache.put(data, fs);
			}
		}
		// Add to disk cache
		if (diskCache != null) {
			if(!diskCache.containsKey(data)){
				diskCache.put(data, bytes);
			}
		}
	}

	public FrameSequence get(String data) {

		if (memoryCache != null) {
			final FrameSequence fs = memoryCache.get(data);
			if (fs != null) {
				return fs;
			}
		}

		return null;
	}
	
	public byte[] getFromDisk(String data) {

		if (diskCache != null) {
			try{
				// Any error reading from disk is swallowed and reported as a miss.
				return diskCache.get(data);
			}catch (Throwable e) {}			
		}

		return null;
	}

	public void clear() {
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
		if (diskCache != null) {
			diskCache.clearCache();
		}
	}

	final static Bitmap.CompressFormat defaultCompressFormat = Bitmap.CompressFormat.JPEG;

}
