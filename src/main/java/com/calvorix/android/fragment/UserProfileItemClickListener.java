/*
 * Opens the photo detail for a tapped grid cell. It passes the adapter's item id, narrowed to int,
 * rather than the click position; PhotoGridAdapter reports each cell's own index as its id.
 */
package com.calvorix.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class UserProfileItemClickListener implements OnItemClickListener {

    final UserProfileFragment fragment;

    UserProfileItemClickListener(final UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long itemId) {
        this.fragment.openImageDetail((int) itemId);
    }
}
