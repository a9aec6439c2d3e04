/*
 * Handles a tap on the block-list settings row by opening the app store through
 * RateDialog.openStore, using the tapped view's context.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.widget.RateDialog;

class BlockListClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    BlockListClickListener(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        RateDialog.openStore(v.getContext());
    }
}
