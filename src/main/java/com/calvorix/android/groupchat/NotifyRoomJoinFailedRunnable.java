/*
 * Runs on the UI thread after a failed join and tells the current GroupChatListener, if any, which
 * room and nickname failed.
 */
package com.calvorix.android.groupchat;

class NotifyRoomJoinFailedRunnable implements Runnable {
    final String roomName, nickname;
    final GroupChatManager manager;

    NotifyRoomJoinFailedRunnable(GroupChatManager manager, String roomName, String nickname) {
        this.manager = manager;
        this.roomName = roomName;
        this.nickname = nickname;
    }

    @Override
    public void run() {
        if (manager.listener != null)
            manager.listener.onRoomJoinFailed(roomName, nickname);
    }
}
