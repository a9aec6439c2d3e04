/*
 * UI job that shows or hides the search header progress indicator inside a given view for the
 * hashtag tab.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.R;

class ShowHashtagProgressTask implements Runnable {
    final View view;
    final boolean show;
    final HashtagSearchFragment fragment;

    ShowHashtagProgressTask(HashtagSearchFragment hashtagSearchFragment, View view, boolean show) {
        this.fragment = hashtagSearchFragment;
        this.view = view;
        this.show = show;
    }

    @Override
    public void run() {
        // A null view, for example when the root view is not yet created, makes this a no-op.
        if (this.view != null) {
            // True makes the indicator VISIBLE and false makes it GONE, so that it takes no layout
            // space.
            if (this.show) {
                this.view.findViewById(R.id.search_header_progress).setVisibility(View.VISIBLE);
            } else {
                this.view.findViewById(R.id.search_header_progress).setVisibility(View.GONE);
            }
        }
    }
}
