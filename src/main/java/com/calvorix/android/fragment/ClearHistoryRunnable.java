package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatConversation;

/**
 * Clears the chat history when run; the host dialog is kept but not read here.
 */
class ClearHistoryRunnable implements Runnable {
    final EndChatConfirmDialog host;
    final ChatConversation chat;

    ClearHistoryRunnable(EndChatConfirmDialog host, ChatConversation conversation) {
        this.host = host;
        this.chat = conversation;
    }

    @Override
    public void run() {
        // EndChatConfirmDialog hands this to ThreadUtil.runAsync, so it runs in the background.
        this.chat.clearHistory();
    }
}
