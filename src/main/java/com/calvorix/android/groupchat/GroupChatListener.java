/*
 * Callbacks that GroupChatManager fires for one room; each is posted to the UI thread and skipped
 * while no listener is set.
 */
package com.calvorix.android.groupchat;

import com.calvorix.android.chat.ChatMessage;

public interface GroupChatListener {
    public void handleReceivedMessage(ChatMessage message);

    public void onParticipantCountChanged(int count, String nickname);

    public void onRoomJoined(String roomName, String nickname);

    public void onRoomJoinFailed(String roomName, String nickname);
}
