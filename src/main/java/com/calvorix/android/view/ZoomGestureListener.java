/*
 * Maps gestures onto a ZoomableImageView: a confirmed single tap calls its touch callback, a
 * double tap toggles the zoom, a scroll pans it.
 */
package com.calvorix.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Single tap goes to the touch listener, double tap switches between 1x and 2x, a drag pans.
 */
class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ZoomableImageView view;

    ZoomGestureListener(ZoomableImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event lets the detector go on to report taps and scrolls.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (view.onImageTouchedListener != null) {
            view.onImageTouchedListener.onDone();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Any scale above 1 returns to 1; otherwise it zooms to 2 around the tapped point.
        view.zoomTo(view.getScale() > 1f ? 1f : 2f, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        view.panBy(distanceX, distanceY);
        return true;
    }
}
