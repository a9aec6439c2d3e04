/*
 * Switches the profile screen to its private-account state. The private notice in the profile view
 * becomes visible, and the followers, following and media counts in the header are hidden.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.R;
import com.calvorix.android.util.AppLog;

class UserProfilePrivateRunnable implements Runnable {

    final UserProfileFragment fragment;

    UserProfilePrivateRunnable(final UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.profileView
                .findViewById(R.id.private_profile_layout)
                .setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden counts take up no space in the header.
        this.fragment.headerView.findViewById(R.id.followers_count).setVisibility(View.GONE);
        this.fragment.headerView.findViewById(R.id.following_count)
                .setVisibility(View.GONE);
        this.fragment.headerView.findViewById(R.id.media_count).setVisibility(View.GONE);
        AppLog.info(UserProfileFragment.TAG, "showUserIsPrivateScreen() ");
    }
}
