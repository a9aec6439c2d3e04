/*
 * Reads the list saved under lastgcmsgs and, if it holds messages and the fragment is still
 * active, posts it to the UI thread to replace the adapter's items. Missing or unreadable data,
 * including a null result, ends in the catch and shows nothing.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.chat.ChatMessage;

import java.util.ArrayList;

class LoadCachedMessagesTask implements Runnable {
    final GroupChatFragment owner;

    LoadCachedMessagesTask(GroupChatFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            final ArrayList<ChatMessage> messages = (ArrayList<ChatMessage>) CalvorixApp.readObject("lastgcmsgs");

            if (messages.size() != 0 && owner.isFragmentActive()) {
                owner.getActivity().runOnUiThread(new ShowCachedMessagesRunnable(this, messages));
            }
        } catch (Throwable e) {
        }
    }
}
