/*
 * Opens the posts for the current photo's location when the location label is tapped.
 */
package com.calvorix.android.fragment;

import android.view.View;

class LocationClickListener
        implements View.OnClickListener
{
    LocationClickListener(final PhotoBindListener owner) {
        this.owner = owner;
    }

    final PhotoBindListener owner;

    public void onClick(View v) {
        this.owner.fragment.showLocationPhotos(this.owner.fragment.photo);
    }
}
