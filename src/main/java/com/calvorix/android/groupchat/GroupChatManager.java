/*
 * Owns the single Smack GroupChat for the current room. joinRoom hands the join to a background
 * JoinRoomRunnable, which sets chat and then calls onJoinSucceeded or onJoinFailed. Success
 * records the room and nickname, attaches fresh message and participant listeners, and registers
 * the room with ChatsManager. Each outcome is posted to the GroupChatListener through
 * runOnUiThread. The package-private fields are shared with those runnables and listeners, which
 * read them again when they run.
 */
package com.calvorix.android.groupchat;

import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.util.ThreadUtil;

import java.util.ArrayList;

import org.jivesoftware.smack.GroupChat;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;

public final class GroupChatManager {
    static final String tag = GroupChatManager.class.getSimpleName();

    String roomName;
    String nickname;
    GroupChat chat;
    GroupChatListener listener;

    /**
     * Every listener created stays in these lists; only the newest of each kind lacks the stale
     * flag.
     */
    private ArrayList<PacketListener> participantListeners = new ArrayList<PacketListener>();
    private ArrayList<PacketListener> messageListeners = new ArrayList<PacketListener>();

    public void setListener(GroupChatListener listener) {
        this.listener = listener;
    }

    public void joinRoom(final String roomName, final String nickname) {
        ThreadUtil.runAsync(new JoinRoomRunnable(this, roomName, nickname));
    }

    final void onJoinSucceeded(String roomName, String nickname) {
        this.roomName = roomName;
        this.nickname = nickname;

        registerMessageListener(chat);
        registerParticipantListener(chat);

        ChatsManager.getInstance().putGroupChat(roomName, nickname);
        ThreadUtil.runOnUiThread(new NotifyRoomJoinedRunnable(this, roomName, nickname));
    }

    final void onJoinFailed(String roomName, String nickname) {
        ThreadUtil.runOnUiThread(new NotifyRoomJoinFailedRunnable(this, roomName, nickname));
    }

    /**
     * Ends the room in ChatsManager before leaving. A failing leave is ignored and chat is cleared
     * regardless, so isJoined then reports false.
     */
    public void leave() {
        if (chat != null) {
            ChatsManager.getInstance().endGroupChat(chat.getRoom());

            try {
                chat.leave();
            } catch (Throwable ignored) {

            }
            chat = null;
        }
    }

    private void registerMessageListener(GroupChat chat) {
        // Earlier listeners are marked stale so only the newest one dispatches.
        for (int i = 0; i < messageListeners.size(); i++) {
            ((MessageListener) messageListeners.get(i)).stale = true;
        }
        MessageListener messageListener = new MessageListener(this);
        messageListeners.add(messageListener);
        chat.addMessageListener(messageListener);
    }

    private void registerParticipantListener(GroupChat chat) {
        for (int i = 0; i < participantListeners.size(); i++) {
            ((ParticipantListener) participantListeners.get(i)).stale = true;
        }
        ParticipantListener participantListener = new ParticipantListener(this);
        participantListeners.add(participantListener);
        chat.addParticipantListener(participantListener);
    }

    /**
     * createMessage, sendMessage and getParticipantCount use chat directly, so they need a join
     * since the last leave.
     */
    public Message createMessage() {
        return chat.createMessage();
    }

    public void sendMessage(Message message) {
        chat.sendMessage(message);
    }

    public int getParticipantCount() {
        return chat.getParticipantCount();
    }

    public boolean isJoined() {
        if (chat != null) {
            try {
                return chat.isJoined();
            } catch (Throwable e) {

            }
        }
        return false;
    }

}
