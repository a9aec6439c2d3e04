package com.calvorix.android.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.calvorix.android.util.AppLog;

/**
 * Hands the loaded bitmap to the view; the first, immediate answer has none unless it was cached.
 */
class ZoomImageListener implements ImageLoader.ImageListener {
    final ZoomableImageView view;

    ZoomImageListener(ZoomableImageView view) {
        this.view = view;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // The immediate answer has no bitmap unless cached; the later answer brings it.
        if (response.getBitmap() != null) {
            view.showBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logged; the view keeps whatever it shows.
        AppLog.logException("ZoomableImageView", "image load failed", error);
    }
}
