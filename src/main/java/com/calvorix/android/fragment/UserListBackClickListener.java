/*
 * Back button in the user list header; it passes the click to the activity's onBackPressed, the
 * same path the system back key takes.
 */
package com.calvorix.android.fragment;

import android.view.View;

class UserListBackClickListener implements android.view.View.OnClickListener {

    final UserListFragment fragment;

    UserListBackClickListener(final UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.getActivity().onBackPressed();
    }
}
