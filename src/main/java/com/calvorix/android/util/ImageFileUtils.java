package com.calvorix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.calvorix.android.imagecache.DiskCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

/**
 * Blocking image helpers for background threads: download into a named disk cache, decode, save.
 */
public final class ImageFileUtils {

	/**
	 * Null when the file is missing or is not an image.
	 */
	public static Bitmap decodeFile(File file) {
		// Decodes at full size with no sampling, so a large file costs its whole pixel count in
		// memory.
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * The file of the url in the named disk cache, downloaded first when it is not there yet.
	 */
	public static File downloadImage(Context context, String url, String cacheName) throws IOException {
		File file = DiskCache.getFile(DiskCache.getDiskCacheDir(context, cacheName), url);
		// A file already present counts as downloaded and is returned without touching the
		// network.
		if (!file.exists()) {
			// The cache directory may not exist yet on first use.
			file.getParentFile().mkdirs();
			FileUtils.copy(new URL(url).openStream(), new FileOutputStream(file));
		}
		return file;
	}

	/**
	 * The file of the url in the named disk cache, or null when it has not been downloaded.
	 */
	public static File getCachedFile(Context context, String url, String cacheName) {
		File file = DiskCache.getFile(DiskCache.getDiskCacheDir(context, cacheName), url);
		return file.exists() ? file : null;
	}

	/**
	 * Writes JPEG at quality 90 over any existing file; JPEG keeps no alpha, so transparent pixels
	 * lose it.
	 */
	public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			// Closed even when compress throws.
			out.close();
		}
	}

	/**
	 * Draws the laid-out view into a new bitmap of its size.
	 */
	public static Bitmap viewToBitmap(View view) {
		// The view must be laid out, since a zero width or height makes createBitmap throw. At 4
		// bytes a pixel, 1080x1920 takes 8,294,400 bytes.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
