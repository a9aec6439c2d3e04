/*
 * Shared base for the search delegates that sit in the same place in a DualPaneFragment layout,
 * only one of them visible at a time. A delegate holds a host Fragment, and the host passes on its
 * lifecycle calls and sets the activity and loader manager. onCreateView inflates the root view,
 * adds a non-selectable header with the search box and two tab buttons, then lets subclasses add
 * to the list, and it adds the search footer. Typing runs through SearchTextWatcher, and
 * submitting runs through submitQuery into the subclass search. The static selectedTab is shared
 * by all delegates and decides which root view is visible.
 */
package com.calvorix.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.view.FreightSanBoldSCTextView;
import com.calvorix.android.widget.SearchEditText;

/**
 * The search fragments are positioned in the same place in the view hierarchy,
 * when they are currently in use, the rootView is visible otherwise gone.
 */
public abstract class BaseSearchFragment {

    /**
     * Shared by every delegate: show writes its tab index here and onViewCreated compares against
     * it, so with the default 0 the tab-0 view starts visible and the tab-1 view starts gone.
     */
    private static int selectedTab = 0;
    protected View searchFooter;

    // saved hierarchy state of the search box
    private SparseArray<Parcelable> savedState;
    private FragmentManager fragmentManager;

    /**
     * Set in setupSearchBox and set to null again in onDestroyView, so it only holds a widget
     * while the view exists.
     */
    SearchEditText searchEdit;

    /**
     * One listener for every list row; it tells footer clicks apart from result clicks by the
     * footer's tag.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
    /**
     * Last query actually searched; it starts as null, so the first non-empty query always runs.
     */
    private String lastQuery;
    /**
     * Inflated lazily by getNoResultsView and kept for the life of this delegate.
     */
    private View noResultsView;
    /**
     * Read by refreshProgress to decide whether the progress indicator is shown.
     */
    protected boolean loading = false;
    private LoaderManager loaderManager;
    private Activity activity;
    private View headerView;
    protected Fragment fragment;
    /**
     * Package-visible so the tab click listeners can hide it when they switch to the other
     * delegate.
     */
    View rootView;

    /**
     * The host fragment is kept so listeners and adapters can reach its activity.
     */
    public BaseSearchFragment(Fragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Loads the recently searched items into the adapter
     */
    protected abstract void loadRecentItems();

    /**
     * Result has been selected, get it from the adapter and store it as "searched for"
     */
    protected abstract void onResultClicked(AdapterView<?> parent, int position);

    /**
     * Implement the search on the fragment
     */
    protected abstract void search(String searchString);

    /**
     * @return the list adapter
     */
    protected abstract BaseAdapter createAdapter();

    /**
     * @return the filter, used to match a search query
     */
    protected abstract Filter getFilter();

    protected abstract int getHintResId();

    /**
     * @return the index of the tab, this search fragment represents
     */
    protected abstract int getTabIndex();

    /**
     * Sets up the search box and the tab buttons in the header
     *
     * @return the header view
     */
    private View setupSearchBox(View headerView) {
        // The search box must come from this header; restoring savedState once and then dropping
        // it keeps text from a destroyed view without applying it twice.
        searchEdit = (SearchEditText) headerView.findViewById(R.id.searchbar_edit);
        if (savedState != null) {
            searchEdit.restoreHierarchyState(savedState);
            savedState = null;
        }
        // A fresh watcher is attached on each view creation because onDestroyView detaches the old
        // one.
        searchEdit.setOnFilterTextListener(new SearchTextWatcher(this));
        searchEdit.setHint(getHintResId());
        int tabIndex = getTabIndex();
        setupTabButtons(headerView, tabIndex);
        return headerView;
    }

    /**
     * Uses the lazily inflated view, so it needs an activity set through setActivity.
     */
    void hideNoResults() {
        getNoResultsView().findViewById(R.id.search_no_results).setVisibility(View.GONE);
    }

    /**
     * Both footer parts are hidden together; showFooterForQuery shows both again.
     */
    void hideFooter() {
        getSearchFooter().findViewById(R.id.search_footer_layout).setVisibility(View.GONE);
        getSearchFooter().findViewById(R.id.search_footer_right_arrow).setVisibility(View.GONE);
    }

    /**
     * Each button is marked selected only when its index matches this delegate's tab, so on tab 0
     * the left button is selected and the right one is not.
     */
    private void setupTabButtons(View headerView, int tabIndex) {
        final Button leftTabButton = (Button) headerView
                .findViewById(R.id.btn_tab_left);
        leftTabButton.setSelected(tabIndex == 0);
        leftTabButton.setOnClickListener(new TabClickListener(this, tabIndex));
        final Button rightTabButton = (Button) headerView
                .findViewById(R.id.btn_tab_right);
        rightTabButton.setSelected(tabIndex == 1);
        rightTabButton.setOnClickListener(new SecondTabClickListener(this, tabIndex));
    }

    /**
     * @return the root view of the search fragment, with its title bar set up
     */
    private View createRootView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false; the caller attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ViewGroup titleLayout = (ViewGroup) rootView.findViewById(R.id.profile_settings_widget_title_bar);
        FreightSanBoldSCTextView title = (FreightSanBoldSCTextView) titleLayout.findViewById(R.id.txt_view_title);
        title.setText(R.string.discover);
        titleLayout.findViewById(R.id.btn_back).setOnClickListener(new SearchBackClickListener(this));
        return rootView;
    }

    /**
     * The footer row reads as the search-for text built from the current input, and clicking it
     * submits the query.
     */
    void showFooterForQuery(CharSequence text) {
        getSearchFooter().findViewById(R.id.search_footer_layout).setVisibility(View.VISIBLE);
        getSearchFooter().findViewById(R.id.search_footer_right_arrow).setVisibility(View.VISIBLE);
        ((TextView) getSearchFooter().findViewById(R.id.search_footer_query)).setText(
                CalvorixApp.instance.getString(R.string.search_for, text));
    }


    /**
     * Called when the list has been created.
     */
    protected void onListCreated(ListView listView) {
    }

    /**
     * add the footer of the Search fragments list
     */
    protected void addFooter(ListView listView) {
        // Uses the lazily built footer, so the same view carries the tag that
        // SearchItemClickListener checks.
        listView.addFooterView(getSearchFooter());
    }

    public Activity getActivity() {
        return activity;
    }

    protected LoaderManager getLoaderManager() {
        return loaderManager;
    }

    ListView getListView() {
        // Looked up on each call, so it only works while rootView exists.
        return (ListView) rootView.findViewById(android.R.id.list);
    }

    protected View getNoResultsView() {
        if (noResultsView == null) {
            // Inflated with no parent and the activity from setActivity; that call must come
            // first.
            noResultsView = LayoutInflater.from(getActivity()).inflate(R.layout.search_no_results, null);
            TextView noResults = (TextView) noResultsView
                    .findViewById(R.id.search_no_results);
            noResults.setText(R.string.no_results);
        }
        return noResultsView;
    }

    protected View getSearchFooter() {
        if (searchFooter == null) {
            searchFooter = LayoutInflater.from(getActivity()).inflate(R.layout.search_footer_item,
                    null);
            // SearchItemClickListener compares row tags with this exact string to spot a footer
            // click.
            searchFooter.setTag("TAG_ROW_FOOTER_SEARCH");
        }
        return searchFooter;
    }

    protected View getRootView() {
        return rootView;
    }

    /**
     * Clear the current search query
     */
    public void clearSearch() {
        searchEdit.clearText();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // Needs rootView, so onCreateView must already have run.
        getListView().setOnItemClickListener(itemClickListener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: the header is added before onListCreated and the footer, and the
        // adapter is set only later in onViewCreated.
        rootView = createRootView(inflater, container);
        final ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        headerView = inflater.inflate(R.layout.search_list_header_double, null);
        setupSearchBox(headerView);
        // Added as not selectable, so tapping the search header never reaches onResultClicked; it
        // still takes list position 0.
        listView.addHeaderView(headerView, null, false);
        onListCreated(listView);
        addFooter(listView);
        return rootView;
    }

    public void onDestroyView() {
        // Saves the search box state so the next setupSearchBox can restore it, then drops
        // listeners and the widget reference so the old view is not kept alive.
        savedState = new SparseArray<Parcelable>();
        searchEdit.saveHierarchyState(savedState);
        searchEdit.setOnFilterTextListener(null);
        getListView().setOnItemClickListener(null);
        searchEdit = null;
    }

    public void onDetach() {
        // After detach, getActivity returns null until setActivity is called again.
        activity = null;
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
        // Skipped when the view is already destroyed, because onDestroyView has already filled
        // savedState.
        if (searchEdit != null) {
            savedState = new SparseArray<Parcelable>();
            searchEdit.saveHierarchyState(savedState);
        }
    }

    /**
     * Sets the list adapter; the root view is only visible for the selected tab
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getListView().setAdapter(createAdapter());
        // A delegate only shows its view when its tab matches the shared selectedTab.
        rootView.setVisibility(selectedTab == getTabIndex() ? View.VISIBLE : View.GONE);
    }

    protected void submitQuery(final String query) {
        // Focus is cleared whether or not a search runs.
        String searchString = StringUtils.normalize(query);
        searchEdit.clearFocus();
        // Repeats are skipped without regard to case: after searching "cats", submitting "CATS"
        // does nothing; empty input never searches.
        if (!searchString.equalsIgnoreCase(lastQuery) && !TextUtils.isEmpty(searchString)) {
            search(searchString);
            lastQuery = searchString;
            hideFooter();
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setLoaderManager(LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
    }

    protected void selectPosition(final int position) {
        final ListView listView = getListView();
        // Positions count the non-selectable header as 0.
        listView.setSelection(position);
    }

    public void show() {
        // Records this delegate as the selected tab and as DualPaneFragment.activeDelegate before
        // it makes its view visible.
        selectedTab = getTabIndex();
        DualPaneFragment.activeDelegate = this;
        rootView.setVisibility(View.VISIBLE);
    }
}
