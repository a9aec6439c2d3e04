package com.calvorix.android.view;

/**
 * Told once a ZoomableImageView shows its loaded image.
 */
public interface ImageDisplayListener {
    /**
     * Called again for each new picture, and by setListener when one already shows.
     */
    public void onImageDisplayed();
}
