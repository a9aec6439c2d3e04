/*
 * Upload listener for voice recordings. On success, it builds a room message carrying the sender
 * properties and the upload key as vc, and hands it to VoicePostThread. On failure it shows a long
 * toast, and a cancel is only logged.
 */
package com.calvorix.android.fragment;

import android.widget.Toast;

import com.calvorix.android.R;
import com.calvorix.android.instagram.UploadListener;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.widget.Toaster;

import org.jivesoftware.smack.packet.Message;

/**
 * After a voice file uploads, posts its key to the room as a message property.
 */
class VoicePostCallback implements UploadListener {
    final GroupChatFragment owner;

    VoicePostCallback(GroupChatFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onUploadSuccess(String key) {
        AppLog.info(GroupChatFragment.TAG, "XMPPChatActivity vc posted: " + key);
        // The session is read when the upload completes, so a session lost during the upload drops
        // the post with a warning.
        if (owner.groupChat == null) {
            AppLog.warning(GroupChatFragment.TAG, "groupChat is null; cannot post voice to room");
            return;
        }

        try {
            Message message = owner.groupChat.createMessage();
            message.setProperty("username", owner.user.getUsername());
            message.setProperty("d", owner.user.getInstagramId());
            message.setProperty("picurl", owner.user.getProfilePicUrl());
            message.setProperty("vc", key);

            new VoicePostThread(this, message).start();

        } catch (Exception e) {
            AppLog.logException(GroupChatFragment.TAG, "groupChat.sendMessage failed", e);
        }
    }

    @Override
    public void onUploadFailed(String error) {
        Toaster.withMessageResId(owner.getActivity(), R.string.upload_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUploadCancelled() {
        AppLog.info(GroupChatFragment.TAG, "XMPPChatActivity pic post cancelled");
    }

}
