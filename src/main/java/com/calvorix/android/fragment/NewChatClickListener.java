/*
 * Passes taps on the title bar's new-chat button to ChatListFragment.openChat with the tapped
 * view.
 */
package com.calvorix.android.fragment;

import android.view.View;

class NewChatClickListener
        implements View.OnClickListener {
    NewChatClickListener(final ChatListFragment fragment) {
        this.fragment = fragment;
    }

    final ChatListFragment fragment;

    public void onClick(View v) {
        fragment.openChat(v);
    }
}
