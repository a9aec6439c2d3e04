/*
 * Turns pinch gestures into zoom steps on a ZoomableImageView: each scale event multiplies the
 * view's current scale by the detector's factor, clamps the result, zooms about the gesture's
 * focus point and redraws.
 */
package com.calvorix.android.view;

import android.view.ScaleGestureDetector;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
  final ZoomableImageView zoomView;

  ZoomScaleListener(ZoomableImageView zoomView) {
    this.zoomView = zoomView;
  }
  
  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    if (detector != null && detector.isInProgress()) {
      try {
        final float originalScale = zoomView.getScale();
        float currentScale = detector.getScaleFactor() * originalScale;                     
        // Math.max first raises anything below 1.0 to 1.0, then Math.min caps it at getMaxScale();
        // e.g. a scale of 2.0 times a factor of 0.4 gives 0.8, which becomes 1.0.
        currentScale = Math.min(zoomView.getMaxScale(), Math.max(currentScale, 1.0f));
        zoomView.zoomTo(currentScale, detector.getFocusX(), detector.getFocusY());
        zoomView.invalidate();
        return true;
      } catch (IllegalArgumentException e) {
      }
    }
    // Returning false (no detector, no gesture in progress, or zoomTo threw
    // IllegalArgumentException) tells the detector the event was not consumed, so it keeps
    // measuring the factor from the earlier span.
    return false;
  }
}
