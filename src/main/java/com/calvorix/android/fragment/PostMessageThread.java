/*
 * Sends a text message off the UI thread after cutting its body to 256 characters on one line,
 * then posts ClearInputRunnable. If sending throws, the error is logged and the input keeps its
 * text for another try.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.util.AppLog;

import org.jivesoftware.smack.packet.Message;

class PostMessageThread extends Thread {
    final GroupChatFragment owner;
    final Message message;
    final String text;

    PostMessageThread(GroupChatFragment owner, Message message, String text) {
        super();
        this.owner = owner;
        this.message = message;
        this.text = text;
    }

    public void run() {
        try {
            message.setBody(owner.sanitizeBody(text));
            owner.groupChat.sendMessage(message);
            owner.getActivity().runOnUiThread(new ClearInputRunnable(this));
        } catch (Throwable e) {
            AppLog.logException(GroupChatFragment.TAG, "", e);
        }
    }
}
