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
        // The listener is read again at run time, so one cleared after posting gets nothing.
        if (listener.manager.listener != null)
            listener.manager.listener.handleReceivedMessage(message);
    }
}
