package com.calvorix.android.fragment;

import java.util.ArrayList;

/**
 * Replaces the adapter items on the UI thread with the cached list.
 */
class ShowCachedMessagesRunnable implements Runnable {
    final LoadCachedMessagesTask loader;
    final ArrayList messages;

    ShowCachedMessagesRunnable(LoadCachedMessagesTask loader, ArrayList messages) {
        super();
        this.loader = loader;
        this.messages = messages;
    }

    public void run() {
        loader.owner.adapter.setItems(messages);
    }
}
