/*
 * Connects the user search task to its fragment: start and stop set the loading flag and repost
 * the progress state, and results replace the adapter items.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.util.AbstractCallback;

import java.util.ArrayList;

class UserSearchCallback extends AbstractCallback {
    final UserSearchFragment fragment;

    UserSearchCallback(UserSearchFragment userSearchFragment) {
        this.fragment = userSearchFragment;
    }

    @Override
    public void onStart() {
        this.fragment.loading = true;
        this.fragment.refreshProgress();
    }

    @Override
    public void onStop() {
        this.fragment.loading = false;
        this.fragment.refreshProgress();
    }

    @Override
    public void onResult(Object result) {
        // Replaces the list and then selects position 0, which is the non-selectable search
        // header.
        this.fragment.adapter.setItems((ArrayList<?>) result);
        this.fragment.selectPosition(0);
    }
}
