/*
 * UI-thread job that puts a given hashtag list into the fragment's adapter and refreshes the list.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.adapter.HashtagAdapter;
import com.calvorix.android.domain.Hashtag;

import java.util.ArrayList;

/**
 * createAdapter returns the cached adapter once one exists, so both calls in run act on the same
 * instance.
 */
class HashtagResultsUpdater implements Runnable {
    final HashtagSearchFragment fragment;
    final ArrayList<Hashtag> items;

    HashtagResultsUpdater(HashtagSearchFragment hashtagSearchFragment, ArrayList<Hashtag> items) {
        this.fragment = hashtagSearchFragment;
        this.items = items;
    }

    @Override
    public void run() {
        ((HashtagAdapter) this.fragment.createAdapter()).setItems(this.items);
        ((HashtagAdapter) this.fragment.createAdapter()).notifyDataSetChanged();
    }
}
