package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatConversation;

/**
 * Clears the chat history when run; the host task is kept but not read here.
 */
class ChatCloseRunnable implements Runnable {
    final EndChatTask host;
    final ChatConversation chat;

    ChatCloseRunnable(EndChatTask host, ChatConversation conversation) {
        this.host = host;
        this.chat = conversation;
    }

    @Override
    public void run() {
        this.chat.clearHistory();
    }
}
