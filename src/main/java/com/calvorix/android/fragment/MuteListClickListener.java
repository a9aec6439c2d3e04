/*
 * Handles a tap on the mute-list settings row by starting a feedback email through
 * RateDialog.sendFeedbackEmail with the tapped view's context.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.widget.RateDialog;

class MuteListClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    MuteListClickListener(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        RateDialog.sendFeedbackEmail(v.getContext());
    }
}
