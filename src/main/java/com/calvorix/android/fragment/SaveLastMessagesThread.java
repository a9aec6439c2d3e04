/*
 * Writes the adapter's 80 most recent messages under lastgcmsgs, the key that
 * LoadCachedMessagesTask reads on resume; any failure is swallowed.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.chat.ChatMessage;

import java.util.ArrayList;

class SaveLastMessagesThread extends Thread {
    final GroupChatFragment owner;

    SaveLastMessagesThread(GroupChatFragment owner) {
        super();
        this.owner = owner;
    }


    @Override
    public void run() {
        try {
            ArrayList<ChatMessage> messages = owner.adapter.getRecentItems(80);
            CalvorixApp.writeObject("lastgcmsgs", messages);
        } catch (Throwable e) {
        }
    }
}
