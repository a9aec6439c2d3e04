/*
 * Sends a prepared picture message on its own thread with a fixed placeholder body, then asks the
 * UI thread to clear the input. Send or activity errors are only logged, which leaves the input as
 * typed.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.util.AppLog;

import org.jivesoftware.smack.packet.Message;

class PhotoPostThread extends Thread {
    final GroupChatFragment owner;
    final Message message;

    PhotoPostThread(GroupChatFragment owner, Message message) {
        super();
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            message.setBody("Photo posted by me!  Please upgrade to latest version to view.");
            owner.groupChat.sendMessage(message);
            owner.getActivity().runOnUiThread(new ClearPhotoInputRunnable(this));
        } catch (Throwable e) {
            AppLog.logException(GroupChatFragment.TAG, "", e);
        }
    }
}
