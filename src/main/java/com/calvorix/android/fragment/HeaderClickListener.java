/*
 * Opens a new chat when the list header row is tapped, passing the tapped view to
 * ChatListFragment.openChat.
 */
package com.calvorix.android.fragment;

import android.view.View;

class HeaderClickListener
        implements View.OnClickListener {
    HeaderClickListener(final ChatListFragment fragment) {
        this.fragment = fragment;
    }

    final ChatListFragment fragment;

    public void onClick(View v) {
        fragment.openChat(v);
    }
}
