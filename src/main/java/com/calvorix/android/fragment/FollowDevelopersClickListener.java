/*
 * Starts the follow-developers task with followAll set to true and at once shows a thank-you toast
 * built from two strings; the toast does not wait for the background result.
 */
package com.calvorix.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.calvorix.android.R;
import com.calvorix.android.widget.Toaster;

class FollowDevelopersClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FollowDevelopersClickListener(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        SettingsHelper.followDevelopers(true);
        Toaster.withMessageText(view.getContext(), this.fragment.getString(R.string.thank_you_for_following) + " " + this.fragment.getString(R.string.turn_on_notifications), Toast.LENGTH_SHORT).show();
    }
}
