package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.CalvorixApp;

/**
 * Right tab button: on tab 1 it selects list position 1; on another tab it switches to the
 * user delegate.
 */
class SecondTabClickListener implements View.OnClickListener {
    final int tabIndex;
    final BaseSearchFragment owner;

    SecondTabClickListener(BaseSearchFragment baseSearchFragment, int tabIndex) {
        this.owner = baseSearchFragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        if (this.tabIndex == 1) {
            this.owner.getListView().setSelection(1);
            return;
        }
        DualPaneFragment.userDelegate.show();
        this.owner.rootView.setVisibility(View.GONE);
        // Records tab 1 as the app-wide selected search tab.
        CalvorixApp.selectedSearchTab = 1;
    }
}
