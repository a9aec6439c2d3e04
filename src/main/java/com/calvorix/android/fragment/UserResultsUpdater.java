package com.calvorix.android.fragment;

import com.calvorix.android.adapter.UserSearchAdapter;

import java.util.ArrayList;

/**
 * UI-thread update that swaps the adapter's items for the cached user results.
 */
class UserResultsUpdater implements Runnable {
    final UserSearchFragment fragment;
    final ArrayList items;

    UserResultsUpdater(UserSearchFragment userSearchFragment, ArrayList items) {
        this.fragment = userSearchFragment;
        this.items = items;
    }

    @Override
    public void run() {
        ((UserSearchAdapter) this.fragment.createAdapter()).setItems(this.items);
        ((UserSearchAdapter) this.fragment.createAdapter()).notifyDataSetChanged();
    }
}
