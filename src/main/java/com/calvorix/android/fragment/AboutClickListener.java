/*
 * Handles a tap on the settings About row: records the SETTINGS_ABOUT_SELECTED analytics event,
 * then has a new MessageHelper show its message over the fragment's activity.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;
import com.calvorix.android.widget.MessageHelper;

class AboutClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    AboutClickListener(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        Analytics.logEvent("SETTINGS_ABOUT_SELECTED");

        new MessageHelper().showMessage(this.fragment.getActivity());
    }
}
