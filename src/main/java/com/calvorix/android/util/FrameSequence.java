package com.calvorix.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * The decoded frames of an image. Still images (JPEG, PNG, WebP, first frame of a GIF) give one
 * frame.
 */
public class FrameSequence {

	private Bitmap frame;

	/**
	 * Decodes the stream; when it is not an image the sequence stays empty.
	 */
	public void load(InputStream in) {
		frame = BitmapFactory.decodeStream(in);
	}

	public int getFrameCount() {
		return frame == null ? 0 : 1;
	}

	public Bitmap getFrame(int index) {
		// index is ignored: any index gives the single frame, or null when empty.
		return frame;
	}
}
