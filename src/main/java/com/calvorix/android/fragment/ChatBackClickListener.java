/*
 * Forwards a click on its view to the owner fragment's activity as a back press, so the click acts
 * like the system back key.
 */
package com.calvorix.android.fragment;

import android.view.View;

class ChatBackClickListener implements View.OnClickListener {
    final ChatFragment owner;

    ChatBackClickListener(ChatFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().onBackPressed();
    }
}
