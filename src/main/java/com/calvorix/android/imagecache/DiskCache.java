package com.calvorix.android.imagecache;

import android.content.Context;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Disk cache of raw image bytes: one file per key in its own directory. When the files pass the
 * size limit, the least recently used ones are deleted.
 */
public class DiskCache {

	private static final String logTag = DiskCache.class.getSimpleName();

	private final File directory;
	/**
	 * Limit on the total bytes of all files in the directory, checked after each put.
	 */
	private final long maxBytes;

	private DiskCache(File directory, long maxBytes) {
		this.directory = directory;
		this.maxBytes = maxBytes;
	}

	public static DiskCache open(Context context, File directory, int maxBytes) {
		AppLog.registerTag(logTag);
		directory.mkdirs();
		return new DiskCache(directory, maxBytes);
	}

	/**
	 * The directory of the named cache inside the app's cache directory.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		return new File(CacheDirectoryUtil.getCacheDirectory(context), uniqueName);
	}

	/**
	 * The file holding a key's bytes: the MD5 of the key, so any url gives a valid file name.
	 */
	public static File getFile(File directory, String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			// %032x keeps leading zeros, so every name is exactly 32 hex digits; signum 1 makes
			// BigInteger read the digest as positive.
			return new File(directory, String.format("%032x", new BigInteger(1, digest)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean containsKey(String key) {
		return getFile(directory, key).exists();
	}

	/**
	 * Null when the key is not cached.
	 */
	public byte[] get(String key) throws IOException {
		File file = getFile(directory, key);
		if (!file.exists()) {
			return null;
		}
		byte[] bytes = FileUtils.readBytes(file);
		// Touching the file on read makes lastModified track last use, which trimToSize sorts by.
		file.setLastModified(System.currentTimeMillis());
		return bytes;
	}

	/**
	 * A failed write is logged and leaves nothing behind.
	 */
	public void put(String key, byte[] bytes) {
		File file = getFile(directory, key);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			AppLog.logException(logTag, "put failed: " + key, e);
			// Removes a partly written file, so containsKey does not report a broken entry.
			file.delete();
			return;
		}
		trimToSize();
	}

	public void clearCache() {
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private void trimToSize() {
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		long size = 0;
		for (File file : files) {
			size += file.length();
		}
		if (size <= maxBytes) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return a.lastModified() < b.lastModified() ? -1 : (a.lastModified() == b.lastModified() ? 0 : 1);
			}
		});
		// Oldest first until the total is within the limit: with limit 100 and files of 60, 50 and
		// 40 bytes from oldest to newest, only the 60 is deleted.
		for (int i = 0; i < files.length && size > maxBytes; i++) {
			size -= files[i].length();
			files[i].delete();
		}
	}
}
