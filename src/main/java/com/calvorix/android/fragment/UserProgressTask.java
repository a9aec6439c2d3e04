/*
 * UI job that shows or hides the search header progress indicator inside a given view for the user
 * tab.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.R;

class UserProgressTask implements Runnable {
    final View view;
    final boolean show;
    final UserSearchFragment fragment;

    UserProgressTask(UserSearchFragment userSearchFragment, View view, boolean show) {
        this.fragment = userSearchFragment;
        this.view = view;
        this.show = show;
    }

    @Override
    public void run() {
        // A null view, for example before the root view is created, makes this a no-op; otherwise
        // true shows the indicator and false hides it.
        if (this.view != null) {
            if (this.show) {
                this.view.findViewById(R.id.search_header_progress).setVisibility(View.VISIBLE);
            } else {
                this.view.findViewById(R.id.search_header_progress).setVisibility(View.GONE);
            }
        }
    }
}
