package com.calvorix.android.groupchat;

import com.calvorix.android.chat.ChatMessage;

class MessageDispatchRunnable implements Runnable {
    final MessageListener listener;
    final ChatMessage message;

    MessageDispatchRunnable(MessageListener listener, ChatMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is read again at run time, so clearing it after posting throws here.
        listener.manager.listener.onMessageReceived2(message);
    }
}
