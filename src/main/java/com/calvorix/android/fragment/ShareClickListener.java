/*
 * Handles a tap on the share row by calling InstagramManager.promoteMyself with the fragment's
 * activity.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.instagram.InstagramManager;

class ShareClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ShareClickListener(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        InstagramManager.getInstance().promoteMyself(this.fragment.getActivity());
    }
}
