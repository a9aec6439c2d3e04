package com.calvorix.android.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.calvorix.android.util.FrameSequence;

/**
 * Draws the first frame of a decoded FrameSequence scaled to its bounds. Without a sequence (or
 * with an empty one) it draws nothing.
 */
public class FrameAnimationDrawable extends Drawable {
  private final FrameSequence frames;
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

  public FrameAnimationDrawable() {
    this(null);
  }

  public FrameAnimationDrawable(FrameSequence frames) {
    this.frames = frames;
  }

  private boolean hasFrames() {
    return frames != null && frames.getFrameCount() > 0;
  }

  @Override
  public void draw(Canvas canvas) {
    if (!hasFrames()) {
      return;
    }
    canvas.drawBitmap(frames.getFrame(0), null, getBounds(), paint);
  }

  @Override
  public int getIntrinsicWidth() {
    return hasFrames() ? frames.getFrame(0).getWidth() : -1;
  }

  @Override
  public int getIntrinsicHeight() {
    return hasFrames() ? frames.getFrame(0).getHeight() : -1;
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
