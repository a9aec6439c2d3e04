/*
 * Holds a grid cell's photo view and video-badge view, stored in the cell's tag so recycled cells
 * skip the lookups.
 */
package com.calvorix.android.fragment;

import android.widget.ImageView;

import com.calvorix.android.view.SafeImageView;

final class PhotoViewHolder {

    ImageView videoBadge;
    SafeImageView photoView;

    PhotoViewHolder() {
    }
}
