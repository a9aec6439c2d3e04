package com.calvorix.android.fragment;

import com.calvorix.android.CalvorixApp;

import java.util.ArrayList;

/**
 * Persists up to the 80 most recent messages in the background; any failure is ignored.
 */
class SaveLastMessagesThread extends Thread {
    final GroupChatFragment owner;

    SaveLastMessagesThread(GroupChatFragment owner) {
        super();
        this.owner = owner;
    }


    @Override
    public void run() {
        try {
            ArrayList<Object> messages = owner.adapter.getRecentItems(80);
            CalvorixApp.saveObject("lastgcmsgs", messages);
        } catch (Throwable e) {
        }
    }
}
