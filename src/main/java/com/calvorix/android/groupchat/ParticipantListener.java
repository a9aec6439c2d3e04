/*
 * On each participant packet, stores the room's participant count in its ChatsManager entry. Then,
 * if this listener is not stale and a listener is set, it broadcasts ACTION_GROUP_CHAT_UPDATED
 * with the room as extra_id and posts a count update to the UI thread.
 */
package com.calvorix.android.groupchat;

import android.content.Intent;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.util.ThreadUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

final class ParticipantListener implements PacketListener {
    final GroupChatManager manager;
    boolean stale;

    ParticipantListener(GroupChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void processPacket(Packet packet) {
        // Runs before the stale check, so even superseded listeners keep the count current.
        ChatsManager.getInstance().getGroupChat(manager.chat.getRoom()).position = manager.chat.getParticipantCount();

        if (stale || manager.listener == null)
            return;

        Intent intent = new Intent("com.calvorix.android.action.ACTION_GROUP_CHAT_UPDATED");
        intent.putExtra("extra_id", manager.chat.getRoom());
        CalvorixApp.broadcast(intent);

        ThreadUtil.runOnUiThread(new ParticipantCountRunnable(this));
    }
}
