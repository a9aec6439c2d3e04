/*
 * Click handler for a row in the group chat list. It logs the close event, drops the chat at this
 * row's position, ends that group chat by username and refreshes the list.
 */
package com.calvorix.android.chat;

import android.view.View;

import com.calvorix.android.groupchat.ChatComment;
import com.calvorix.android.util.Analytics;

class CloseChatClickListener implements View.OnClickListener {
    final GroupChatListAdapter adapter;
    final int position;

    CloseChatClickListener(GroupChatListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Analytics.logEvent("CHAT_LIST_CHAT_CLOSED");
        try {
            // Reads the chat before removing it, so its username is still there for endGroupChat.
            // Any exception in these steps is swallowed, and the steps after it are skipped.
            ChatComment chat = this.adapter.chats.get(this.position);
            this.adapter.chats.remove(this.position);
            ChatsManager.getInstance().endGroupChat(chat.username);
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
