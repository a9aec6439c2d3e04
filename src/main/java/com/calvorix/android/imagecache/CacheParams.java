/*
 * Settings that ImageCache reads once in init: memory and disk sizes, whether each cache level is
 * on, and whether the disk cache is wiped at start.
 */
package com.calvorix.android.imagecache;

import android.graphics.Bitmap;

public class CacheParams {
	/**
	 * 5 * 1024 * 1024 = 5,242,880, passed to MemoryCache as its LruCache max size.
	 */
	public int memCacheSize = 1024 * 1024 * 5;
	/**
	 * 25 * 1024 * 1024 = 26,214,400, passed to DiskCache.open.
	 */
	public int diskCacheSize = 1024 * 1024 * 25;
	public String uniqueName;
	public Bitmap.CompressFormat compressFormat = ImageCache.defaultCompressFormat;
	public int quality = 70;
	public boolean memoryCacheEnabled = true;
	public boolean diskCacheEnabled = true;
	public boolean clearDiskOnInit = false;
	
	public CacheParams(String uniqueName) {
		this.uniqueName = uniqueName;
	}
}
