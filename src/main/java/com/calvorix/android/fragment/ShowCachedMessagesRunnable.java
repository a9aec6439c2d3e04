/*
 * Runs on the UI thread to replace the group chat adapter's contents with the cached list read by
 * LoadCachedMessagesTask, reaching the fragment through that task.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatMessage;

import java.util.ArrayList;

class ShowCachedMessagesRunnable implements Runnable {
    final LoadCachedMessagesTask loader;
    final ArrayList<ChatMessage> messages;

    ShowCachedMessagesRunnable(LoadCachedMessagesTask loader, ArrayList<ChatMessage> messages) {
        super();
        this.loader = loader;
        this.messages = messages;
    }

    public void run() {
        loader.owner.adapter.setItems(messages);
    }
}
