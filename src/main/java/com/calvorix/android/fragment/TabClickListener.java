package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.CalvorixApp;

/**
 * Left tab button: on tab 0 it scrolls the list to the top; on another tab it switches to the
 * hashtag delegate.
 */
class TabClickListener implements View.OnClickListener {
    final int tabIndex;
    final BaseSearchFragment owner;

    TabClickListener(BaseSearchFragment baseSearchFragment, int tabIndex) {
        this.owner = baseSearchFragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        if (this.tabIndex == 0) {
            this.owner.getListView().setSelection(0);
            return;
        }
        DualPaneFragment.hashtagDelegate.show();
        this.owner.rootView.setVisibility(View.GONE);
        // Records tab 0 as the app-wide selected search tab.
        CalvorixApp.selectedSearchTab = 0;
    }
}
