package com.calvorix.android.imagecache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps cache files: the private cache directory, and the external one for files
 * other apps must read (shared or captured pictures).
 */
public final class CacheDirectoryUtil {

	public static File getCacheDirectory(Context context) {
		return context.getCacheDir();
	}

	/**
	 * Null when no external storage is mounted.
	 */
	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}

	public static boolean hasExternalCacheDir(Context context) {
		// Both must hold: the storage state is mounted and the context returns a directory.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && getExternalCacheDir(context) != null;
	}
}
