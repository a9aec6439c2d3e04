package com.calvorix.android.fragment;

import java.util.ArrayList;

/**
 * Replaces the adapter items on the UI thread with the cached list.
 */
class ShowCachedMessagesRunnable implements Runnable {
    final LoadCachedMessagesTask outer;
    final ArrayList messages;

    ShowCachedMessagesRunnable(LoadCachedMessagesTask outer, ArrayList messages) {
        super();
        this.outer = outer;
        this.messages = messages;
    }

    public void run() {
        outer.owner.adapter.setItems(messages);
    }
}
