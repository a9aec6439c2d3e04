/*
 * Forwards each lifecycle callback to two search delegates kept in static fields and stacks both
 * delegates' views in one FrameLayout. onAttach creates any missing delegates and chooses the
 * active one. onCreate then gives them the loader and fragment managers, so it relies on onAttach
 * having run first. onDetach releases the delegates and nulls all three static fields, and
 * onCreateView rebuilds the delegates if they are gone. While resumed, the fragment lets the
 * system choose the screen orientation and keeps the keyboard from resizing the window.
 */
package com.calvorix.android.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.util.AppLog;

/**
 * Hosts two search delegates in one container, one hashtag and one user, and shows whichever
 * CalvorixApp.searchMode selects.
 */
public class DualPaneFragment extends BaseFragment {

    /**
     * These static fields are shared by every instance of this fragment. They are set in
     * setUpDelegates and nulled in onDetach.
     */
    public static UserSearchFragment userDelegate;
    public static HashtagSearchFragment hashtagDelegate;
    public static BaseSearchFragment activeDelegate;
    private static final String TAG = DualPaneFragment.class.getCanonicalName();
    /**
     * Holds the orientation read in onResume so that onPause can request it again.
     */
    private int savedOrientation;

    public DualPaneFragment() {

    }

    public static DualPaneFragment newInstance() {
        AppLog.registerTag(TAG);
        AppLog.info(TAG, "new fragment instance: ", TAG);
        return new DualPaneFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hashtagDelegate.onActivityCreated(savedInstanceState);
        userDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The delegates are created before super.onAttach, and therefore before onCreate, which
        // uses them without null checks.
        setUpDelegates(activity);
        super.onAttach(activity);
    }

    private void setUpDelegates(Activity activity) {
        // Delegates left from an earlier attach are kept. The active choice and the activity are
        // still reassigned on every call.
        if (hashtagDelegate == null) {
            hashtagDelegate = new HashtagSearchFragment(this);
        }
        if (userDelegate == null) {
            userDelegate = new UserSearchFragment(this);
        }
        // searchMode 0 selects the hashtag delegate; any other value, such as 1, selects the user
        // delegate.
        if (CalvorixApp.searchMode == 0) {
            activeDelegate = hashtagDelegate;
        } else {
            activeDelegate = userDelegate;
        }
        hashtagDelegate.setActivity(activity);
        userDelegate.setActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not retained across configuration changes, so every onAttach, which
        // makes new delegates after onDetach, is followed by onCreate.
        setRetainInstance(false);
        hashtagDelegate.setLoaderManager(getLoaderManager());
        userDelegate.setLoaderManager(getLoaderManager());
        hashtagDelegate.setFragmentManager(getFragmentManager());
        userDelegate.setFragmentManager(getFragmentManager());
        hashtagDelegate.onCreate(savedInstanceState);
        userDelegate.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout rootView = new FrameLayout(getActivity());
        rootView.setId(R.id.main_container);
        // This guards against onDetach having nulled the delegates while this instance survived.
        if (hashtagDelegate == null) {
            setUpDelegates(getActivity());
        }
        // Both delegate views are always added. The user view is added second, so the FrameLayout
        // draws it above the hashtag view.
        View hashtagRoot = hashtagDelegate.onCreateView(inflater, container, savedInstanceState);
        View userRoot = userDelegate.onCreateView(inflater, container, savedInstanceState);
        rootView.addView(hashtagRoot);
        rootView.addView(userRoot);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both delegates hide their no-results state when the fragment is destroyed.
        userDelegate.hideNoResults();
        hashtagDelegate.hideNoResults();
    }

    @Override
    public void onDestroyView() {
        // The delegate views are destroyed before the fragment's own view.
        hashtagDelegate.onDestroyView();
        userDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The delegates get onDetach before the fields are nulled. After this, the unguarded
        // callbacks depend on the next onAttach to create new delegates.
        hashtagDelegate.onDetach();
        userDelegate.onDetach();
        activeDelegate = null;
        userDelegate = null;
        hashtagDelegate = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // restore the orientation saved in onResume()
        getActivity().setRequestedOrientation(savedOrientation);
        // activeDelegate may be null here. Any exception from clearing the search is ignored so
        // that pause still finishes.
        try {
            activeDelegate.clearSearch();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delegates can be null after onDetach, so each call is guarded.
        if (hashtagDelegate != null) {
            hashtagDelegate.onResume();
        }
        if (userDelegate != null) {
            userDelegate.onResume();
        }

        // Only the active delegate's root is made visible; the other delegate's visibility is left
        // as it is.
        if (activeDelegate != null && activeDelegate.getRootView() != null) {
            activeDelegate.getRootView().setVisibility(View.VISIBLE);
        }

        try {
            // The current orientation is saved before it is replaced with UNSPECIFIED.
            // SOFT_INPUT_ADJUST_NOTHING keeps the layout from resizing when the keyboard opens.
            // Any failure is logged and resume continues.
            savedOrientation = getActivity().getRequestedOrientation();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } catch (Exception e) {
            AppLog.logException(TAG, "", e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both delegates write into the same bundle, so their keys must not collide.
        if (hashtagDelegate != null) {
            hashtagDelegate.onSaveInstanceState(outState);
        }
        if (userDelegate != null) {
            userDelegate.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both delegates receive the shared FrameLayout as the created view.
        hashtagDelegate.onViewCreated(view, savedInstanceState);
        userDelegate.onViewCreated(view, savedInstanceState);
    }
}
