/*
 * Reports a tap on the zoomable photo to the hosting ImageDetailActivity with the fragment's photo
 * index. It does nothing once the fragment has no activity.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.ImageDetailActivity;
import com.calvorix.android.widget.ActionCallback;

class ImageTapCallback
        implements ActionCallback
{
    ImageTapCallback(final VideoFragment fragment) {
        this.fragment = fragment;
    }

    final VideoFragment fragment;

    @Override
    public void onDone() {
        if (this.fragment.getActivity() != null) {
            ImageDetailActivity activity = (ImageDetailActivity) this.fragment.getActivity();
            activity.onPhotoTapped(this.fragment.photoIndex);
        }
    }
}
