/*
 * Turns each room message packet into a ChatMessage and posts it to the UI thread for the
 * GroupChatListener, unless a newer listener has marked this one stale. Sender id, name, avatar
 * URL, voice key and picture key come from the packet properties d, username, picurl, vc and pic.
 */
package com.calvorix.android.groupchat;

import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class MessageListener implements PacketListener {
    final GroupChatManager manager;
    boolean stale;

    MessageListener(GroupChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void processPacket(Packet packet) {
        if (stale || manager.listener == null)
            return;

        try {
            Message message = (Message) packet;
            ChatMessage item = new ChatMessage();
            item.deviceId = (String) message.getProperty("d");
            item.username = (String) message.getProperty("username");
            item.mediaType = (String) message.getProperty("picurl");
            item.text = message.getBody();
            item.fileKey = (String) message.getProperty("vc");
            item.extraKey = (String) message.getProperty("pic");

            ThreadUtil.runOnUiThread(new MessageDispatchRunnable(this, item));
        } catch (Exception e) {
            AppLog.logException(GroupChatManager.tag, "", e);
        }

    }
}
