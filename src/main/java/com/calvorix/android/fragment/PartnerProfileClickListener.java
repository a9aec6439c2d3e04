package com.calvorix.android.fragment;

import android.view.View;

/**
 * Opens the chat partner's profile from the title or the partner's picture.
 */
class PartnerProfileClickListener implements View.OnClickListener {
    final ChatFragment owner;

    PartnerProfileClickListener(ChatFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so one instance can serve both the title and the picture.
        owner.openUserProfile();
    }
}
