/*
 * Posted to the UI thread by onJoinSucceeded. The listener is read when it runs, so one cleared in
 * the meantime gets no onRoomJoined call.
 */
package com.calvorix.android.groupchat;

class NotifyRoomJoinedRunnable implements Runnable {
    final String roomName, nickname;
    final GroupChatManager manager;

    NotifyRoomJoinedRunnable(GroupChatManager manager, String roomName, String nickname) {
        this.manager = manager;
        this.roomName = roomName;
        this.nickname = nickname;
    }

    @Override
    public void run() {
        if (manager.listener != null)
            manager.listener.onRoomJoined(roomName, nickname);
    }
}
