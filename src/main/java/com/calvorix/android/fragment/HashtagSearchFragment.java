/*
 * Hashtag tab (index 0) of the search screen. The adapter is created on first use and filled from
 * the recently searched hashtags in UserStore, and a click adds the hashtag to that recent list.
 * Queries go through a HashtagSearchTask whose callback toggles the header progress indicator
 * through a Handler. On resume, stored results are read on a background thread and applied on the
 * UI thread.
 */
package com.calvorix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.adapter.HashtagAdapter;
import com.calvorix.android.domain.Hashtag;
import com.calvorix.android.search.HashtagSearchTask;
import com.calvorix.android.util.AbstractCallback;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.util.UserStore;

import java.util.ArrayList;

public final class HashtagSearchFragment extends BaseSearchFragment {
    /**
     * Package-visible so HashtagSearchCallback can set results directly.
     */
    HashtagAdapter adapter;
    private HashtagSearchTask searchTask;
    /**
     * Made without a Looper argument, so it posts to the looper of the thread that builds this
     * fragment.
     */
    private Handler handler = new Handler();
    private final AbstractCallback searchCallback = new HashtagSearchCallback(this);

    public HashtagSearchFragment(Fragment fragment) {
        super(fragment);
    }

    /**
     * Sends the current loading flag to the progress indicator in the root view.
     */
    final void refreshProgress() {
        postProgress(handler, loading, getRootView());
    }

    @Override
    protected void loadRecentItems() {
        // Recent names are wrapped as Hashtag objects, so the stored list ["a","b"] becomes two
        // Hashtag items; a null or empty list leaves the adapter unchanged.
        final ArrayList<String> recentHashTags = UserStore.getInstance(CalvorixApp.instance)
                .getRecentHashtags();
        if (recentHashTags != null && recentHashTags.size() > 0) {
            ArrayList<Hashtag> hashtags = new ArrayList<Hashtag>(recentHashTags.size());
            for (String tagName : recentHashTags) {
                hashtags.add(new Hashtag(tagName));
            }
            adapter.setItems(hashtags);
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is assigned before loadRecentItems runs because that method writes into it.
        if (adapter == null) {
            adapter = new HashtagAdapter(CalvorixApp.instance);
            loadRecentItems();
        }
        return adapter;
    }

    @Override
    protected Filter getFilter() {
        // Works only once createAdapter has run.
        return adapter.getFilter();
    }

    @Override
    protected int getHintResId() {
        return R.string.search_hashtag;
    }

    @Override
    protected int getTabIndex() {
        return 0;
    }

    @Override
    protected void onResultClicked(AdapterView<?> parent, int position) {
        final Hashtag hashtag = (Hashtag) parent.getItemAtPosition(position);
        // Only the tag name is stored as recent.
        UserStore.getInstance(CalvorixApp.instance).addRecentHashtag(hashtag.getTagName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs setLoaderManager beforehand, or the task gets a null loader manager.
        initSearchTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        restorePreviousSearchResults();
    }

    public void cancelSearch() {
        // Cancels only when a request is running.
        if (searchTask != null && searchTask.getRequest().isRunning()) {
            searchTask.getRequest().cancel();
        }
    }

    @Override
    protected void search(final String searchString) {
        Analytics.logEvent("TAG_SEARCH");
        // Builds the task here as well, in case onCreate did not run first.
        if (searchTask == null) {
            initSearchTask();
        }
        searchTask.search(searchString);
    }

    protected void initSearchTask() {
        // The callback is shared across tasks, so progress and results always reach this fragment.
        searchTask = new HashtagSearchTask(getLoaderManager(), 0, searchCallback);
    }

    public void postProgress(Handler handler, final boolean loading, View rootView) {
        // Progress changes are posted rather than applied, so callbacks from any thread update the
        // view on the handler's thread.
        handler.post(new ShowHashtagProgressTask(this, rootView, loading));
    }

    public void restorePreviousSearchResults() {
        // Reading is done off the UI thread, and HashtagRestoreTask calls showResults only if it
        // finds items.
        ThreadUtil.runAsync(new HashtagRestoreTask(this));
    }

    void showResults(ArrayList<Hashtag> items) {
        // Adapter changes are moved to the UI thread.
        ThreadUtil.runOnUiThread(new HashtagResultsUpdater(this, items));
    }
}
