/*
 * UI-thread job that puts a given user list into the fragment's adapter and redraws the list.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.adapter.UserSearchAdapter;
import com.calvorix.android.domain.User;

import java.util.ArrayList;

class UserResultsUpdater implements Runnable {
    final UserSearchFragment fragment;
    final ArrayList<User> items;

    UserResultsUpdater(UserSearchFragment userSearchFragment, ArrayList<User> items) {
        this.fragment = userSearchFragment;
        this.items = items;
    }

    /**
     * createAdapter returns the cached adapter once it exists, so both calls act on the same
     * instance.
     */
    @Override
    public void run() {
        ((UserSearchAdapter) this.fragment.createAdapter()).setItems(this.items);
        ((UserSearchAdapter) this.fragment.createAdapter()).notifyDataSetChanged();
    }
}
