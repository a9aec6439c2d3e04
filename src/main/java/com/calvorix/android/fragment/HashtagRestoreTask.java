/*
 * Background job that reads the stored hashtag results and hands them to the fragment for display.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.domain.Hashtag;

import java.util.ArrayList;

class HashtagRestoreTask implements Runnable {
    final HashtagSearchFragment fragment;

    HashtagRestoreTask(HashtagSearchFragment hashtagSearchFragment) {
        this.fragment = hashtagSearchFragment;
    }

    @Override
    public void run() {
        ArrayList<Hashtag> items = (ArrayList<Hashtag>) CalvorixApp.readObject("HashtagSrchRsltsCN");
        // A missing or empty stored list leaves the current list as it is.
        if (items != null && items.size() > 0) {
            this.fragment.showResults(items);
        }
    }
}
