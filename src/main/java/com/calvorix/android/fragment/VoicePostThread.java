/*
 * Sends a prepared voice message with a fixed placeholder body on its own thread, reaching the
 * fragment through the callback. After a successful send it posts ClearVoiceInputRunnable;
 * failures are only logged.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.util.AppLog;

import org.jivesoftware.smack.packet.Message;

class VoicePostThread extends Thread {
    final VoicePostCallback callback;
    final Message message;

    VoicePostThread(VoicePostCallback callback, Message message) {
        super();
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            message.setBody("Voice posted by me!  Please upgrade to latest version to view.");
            callback.owner.groupChat.sendMessage(message);
            callback.owner.getActivity().runOnUiThread(new ClearVoiceInputRunnable(this));
        } catch (Throwable e) {
            AppLog.logException(GroupChatFragment.TAG, "", e);
        }
    }
}
