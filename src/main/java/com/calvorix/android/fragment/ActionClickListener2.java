package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.instagram.InstagramManager;

/**
 * Share row: passes the host activity to InstagramManager.promoteMyself.
 */
class ActionClickListener2 implements View.OnClickListener {
    final SettingsFragment fragment;

    ActionClickListener2(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        InstagramManager.getInstance().promoteMyself(this.fragment.getActivity());
    }
}
