/*
 * User tab (index 1) of the search screen. The adapter is created on first use, tied to the host
 * fragment and filled from the recent users in UserStore, and clicking a user stores that user as
 * recent. Queries run through a UserSearchTask whose callback toggles the header progress
 * indicator through a Handler. On resume, stored results are read in the background and applied on
 * the UI thread. cancelSearch also clears the adapter's filter.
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
import com.calvorix.android.adapter.UserSearchAdapter;
import com.calvorix.android.domain.User;
import com.calvorix.android.search.UserSearchTask;
import com.calvorix.android.util.AbstractCallback;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.util.UserStore;

import java.util.ArrayList;

public final class UserSearchFragment extends BaseSearchFragment {
    /**
     * Registered with AppLog in the constructor and used for its info messages.
     */
    private static final String TAG = UserSearchFragment.class.getSimpleName();
    UserSearchAdapter adapter;
    private UserSearchTask searchTask;
    /**
     * Made without a Looper argument, so it posts to the looper of the thread that creates this
     * fragment.
     */
    private Handler handler = new Handler();
    private final AbstractCallback searchCallback = new UserSearchCallback(this);

    public UserSearchFragment(Fragment fragment) {
        super(fragment);
        // Each new instance registers the tag again.
        AppLog.registerTag(TAG);
    }

    /**
     * Reposts the current loading flag to the header progress indicator.
     */
    final void refreshProgress() {
        postProgress(handler, loading, getRootView());
    }

    @Override
    protected void loadRecentItems() {
        // With no recent users the no-results message is set GONE; with recent users the adapter
        // gets them and the message is set VISIBLE.
        ArrayList<User> users = UserStore.getInstance(CalvorixApp.instance).getRecentUsers();
        if (users == null || users.isEmpty()) {
            getNoResultsView().findViewById(R.id.search_no_results).setVisibility(View.GONE);
        } else {
            adapter.setItems(users);
            getNoResultsView().findViewById(R.id.search_no_results).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        if (adapter == null) {
            // The adapter is assigned and given the host fragment before loadRecentItems, which
            // writes into it.
            adapter = new UserSearchAdapter(CalvorixApp.instance);
            adapter.setFragment(fragment);
            loadRecentItems();
        }
        return adapter;
    }

    @Override
    protected Filter getFilter() {
        // Works only after createAdapter has made the adapter.
        return adapter.getFilter();
    }

    @Override
    protected int getHintResId() {
        return R.string.search_user;
    }

    @Override
    protected int getTabIndex() {
        // Matches the right tab button, which is selected when the index is 1.
        return 1;
    }

    @Override
    protected void onResultClicked(AdapterView<?> parent, int position) {
        final User user = (User) parent.getItemAtPosition(position);
        // The whole User object is stored as recent, not only a name.
        UserStore.getInstance(CalvorixApp.instance).addRecentUser(user);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs setLoaderManager first, or the task is given a null loader manager.
        initSearchTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.info(TAG, "onResume() ");
        restorePreviousSearchResults();
    }

    public void cancelSearch() {
        // Only a running request is cancelled.
        if (searchTask != null && searchTask.getRequest().isRunning()) {
            searchTask.getRequest().cancel();
        }
        // The filter is cleared even when no request was running.
        if (adapter != null) {
            adapter.clearFilter();
        }
    }

    @Override
    protected void search(final String searchString) {
        Analytics.logEvent("USER_SEARCH");
        // Builds the task here as well if onCreate has not done so.
        if (searchTask == null) {
            initSearchTask();
        }
        searchTask.search(searchString);
    }

    private void initSearchTask() {
        // All tasks share one callback, so progress and results always reach this fragment.
        searchTask = new UserSearchTask(getLoaderManager(), 0, searchCallback);
    }

    public void postProgress(Handler handler, final boolean loading, View rootView) {
        // Posting lets callbacks from any thread update the view on the handler's thread.
        handler.post(new UserProgressTask(this, rootView, loading));
    }

    public void restorePreviousSearchResults() {
        AppLog.info(TAG, "restorePreviousSearchResults() ");
        // Reading runs off the UI thread, and UserRestoreTask passes the results on only when they
        // are non-empty.
        ThreadUtil.runAsync(new UserRestoreTask(this));
    }

    void showResults(ArrayList<User> items) {
        // Adapter updates are moved to the UI thread.
        ThreadUtil.runOnUiThread(new UserResultsUpdater(this, items));
    }
}
