/*
 * Opens the tapped message picture full size in ZoomImageDialog, using the URL the
 * CircularImageView holds. ChatAdapter binds it to the picture view of rows that carry an
 * extraKey.
 */
package com.calvorix.android.groupchat;

import android.view.View;

import com.calvorix.android.view.CircularImageView;
import com.calvorix.android.widget.ZoomImageDialog;

class AvatarClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    AvatarClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Only bound to CircularImageView rows in bindPicture, so the cast holds.
        CircularImageView imageView = (CircularImageView) v;
        ZoomImageDialog.showZoomableImage(v.getContext(), imageView.getImageUrl());
    }
}
