package com.calvorix.android.util;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.imagecache.CacheDirectoryUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Chat media files (photos, voice) kept in the cache directory under their file keys, plus plain
 * file helpers.
 */
public final class FileUtils {

	static final String TAG = FileUtils.class.getSimpleName();

	/**
	 * Creates the cache directory and drops the photo files ("p_", "t_") left from earlier runs.
	 */
	public static void init() {
		AppLog.registerTag(TAG);
		File dir = getDirectory();
		// mkdirs returns false when the directory already exists; that is ignored.
		dir.mkdirs();
		// list gives null when the directory cannot be read.
		String[] names = dir.list(new CacheFileFilter());
		if (names != null) {
			for (String name : names) {
				new File(dir, name).delete();
			}
		}
	}

	public static File getFile(String key) {
		return new File(getDirectory(), key);
	}

	/**
	 * Keeps a copy of the file under the key.
	 */
	public static void cacheFile(File file, String key) throws IOException {
		// Throws FileNotFoundException for a missing file before anything is written.
		cacheStream(new FileInputStream(file), key);
	}

	/**
	 * Keeps what the stream gives under the key, and closes the stream.
	 */
	public static void cacheStream(InputStream in, String key) throws IOException {
		// The parent is created so a key with a slash, like "voice/a1", lands in a subdirectory.
		getFile(key).getParentFile().mkdirs();
		copy(in, new FileOutputStream(getFile(key)));
	}

	/**
	 * A file found unusable (ok false) is removed, so it is fetched again next time; a usable one
	 * is marked as recently used.
	 */
	public static void markFile(String key, boolean ok) {
		File file = getFile(key);
		if (ok) {
			// The modification time doubles as the last-used time.
			file.setLastModified(System.currentTimeMillis());
		} else {
			file.delete();
			AppLog.info(TAG, "dropped unusable file ", key);
		}
	}

	public static void deleteFile(String key, boolean recursive) {
		delete(getFile(key), recursive);
	}

	/**
	 * Deletes the file; a directory only with recursive set, after its contents.
	 */
	public static void delete(File file, boolean recursive) {
		if (recursive && file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child, true);
				}
			}
		}
		// Deleting a non-empty directory fails quietly, and the result is ignored.
		file.delete();
	}

	public static byte[] readBytes(File file) throws IOException {
		// Sized to the file length so the buffer rarely grows.
		ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
		copy(new FileInputStream(file), out);
		return out.toByteArray();
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			// Both streams are closed here, also on failure, so callers must not use them
			// afterwards.
			in.close();
			out.close();
		}
	}

	private static File getDirectory() {
		return CacheDirectoryUtil.getCacheDirectory(CalvorixApp.appContext);
	}
}
