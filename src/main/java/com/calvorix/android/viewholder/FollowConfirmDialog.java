/*
 * Confirmation dialog for following a user. On confirm it logs an analytics event and tells the
 * row's follow button to follow the user held by the originating listener.
 */
package com.calvorix.android.viewholder;

import com.calvorix.android.util.Analytics;
import com.calvorix.android.widget.ConfirmDialog;

class FollowConfirmDialog extends ConfirmDialog {

    final FollowClickListener clickListener;
    FollowConfirmDialog(FollowClickListener clickListener, String title, String message) {
        super(title, message);

        this.clickListener = clickListener;

    }

    @Override
    public void onConfirm() {

        Analytics.logEvent("USER_LIST_FOLLOW_BUTTON_PRESSED");

        clickListener.holder.followButton.followUser(clickListener.user);
    }
}
