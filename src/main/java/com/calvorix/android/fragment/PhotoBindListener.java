/*
 * Fills a VideoFragment's caption, location, like count and like checkbox once its image has been
 * displayed. The caption is cleared first, and everything else is skipped when the fragment has no
 * photo.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.R;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.view.ImageDisplayListener;

class PhotoBindListener
        implements ImageDisplayListener
{
    PhotoBindListener(final VideoFragment fragment) {
        this.fragment = fragment;
    }

    final VideoFragment fragment;

    @Override
    public void onImageDisplayed() {
        this.fragment.captionView.setText("");
        String text;
        if (this.fragment.photo != null) {
            this.fragment.captionView.setText(StringUtils.toDisplayText(this.fragment.photo.caption));
            this.fragment.attachTouchHandler(this.fragment.captionView);
            // The location is shown only when its name is non-empty, and it becomes clickable only
            // when a location id is also present.
            if (StringUtils.isNotEmpty(this.fragment.photo.locationName)) {
                text = this.fragment.photo.locationName;
                this.fragment.locationView.setText(text);
                this.fragment.locationView.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(this.fragment.photo.locationId)) {
                    this.fragment.locationView.setOnClickListener(new LocationClickListener(this));
                }
            }
            // Links are added after the caption text is set, because Linkify works on the text the
            // view currently holds.
            this.fragment.linkifyHashtags(this.fragment.captionView);
            this.fragment.linkifyMentions(this.fragment.captionView);
            // For likes = 3 the view shows the likes_count string formatted with "3"; a count of 0
            // hides the view.
            if (this.fragment.photo.likes > 0L) {
                text = this.fragment.getString(R.string.likes_count, "" + this.fragment.photo.likes);
                this.fragment.likesView.setText(text);
                this.fragment.likesView.setVisibility(View.VISIBLE);
            }
            else {
                this.fragment.likesView.setVisibility(View.GONE);
            }
            this.fragment.captionView.bringToFront();
            this.fragment.likeCheckBox.setVisibility(View.VISIBLE);
            if (this.fragment.photo.isLikedByMe) {
                this.fragment.likeCheckBox.setChecked(true);
            }
            // The listener is attached after setChecked, so restoring the liked state does not
            // count as a new like.
            this.fragment.likeCheckBox.setOnCheckedChangeListener(new LikeCheckedListener(this));
        }
    }
}
