/*
 * Joins a room off the UI thread for GroupChatManager. It reuses the manager's chat only when that
 * chat already points at the same room; otherwise it leaves and builds a new GroupChat on the XMPP
 * connection. The nickname argument is only passed on to the callbacks, while the room sees the
 * current user's username.
 */
package com.calvorix.android.groupchat;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.chat.XMPPService;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;

import org.jivesoftware.smack.GroupChat;

class JoinRoomRunnable implements Runnable {
    final String roomName, nickname;
    final GroupChatManager manager;

    JoinRoomRunnable(GroupChatManager manager, String roomName, String nickname) {
        this.manager = manager;
        this.roomName = roomName;
        this.nickname = nickname;
    }

    public void run() {
        try {
            if (manager.roomName == null || !roomName.equals(manager.roomName) || manager.chat == null
                    || !manager.chat.getRoom().equals(roomName)) {

                manager.leave();

                manager.chat = new GroupChat(XMPPService.getInstance().getConnection(), roomName);
            }

            String calvorixUsername = InstagramManager.getInstance().getCurrentUser(CalvorixApp.appContext).getUsername();

            // Waits up to 10000 ms for the room's reply. Any exception, including a timeout, goes
            // to onJoinFailed below.
            manager.chat.join(calvorixUsername, 10000);

            if (manager.chat.isJoined()) {
                AppLog.info(GroupChatManager.tag, "I joined: " + manager.chat.getRoom());
                manager.onJoinSucceeded(roomName, nickname);
            } else {
                AppLog.info(GroupChatManager.tag, "I failed to join: " + nickname);
                manager.onJoinFailed(roomName, nickname);
            }
        } catch (Throwable e) {
            AppLog.logException(GroupChatManager.tag, "groupChat.join failed", e);
            manager.onJoinFailed(roomName, nickname);
        }
    }
}
