// Stand-in for Smack 2's GroupChat (gone from Smack 3): the members the app calls, done by smackx's MultiUserChat.
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class GroupChat {
    private final MultiUserChat muc;

    public GroupChat(Connection connection, String room) {
        muc = new MultiUserChat(connection, room);
    }

    /** Joins as nickname, waiting up to timeout ms for the room's answer. */
    public void join(String nickname, long timeout) throws XMPPException {
        muc.join(nickname, null, null, timeout);
    }

    public boolean isJoined() {
        return muc.isJoined();
    }

    public String getRoom() {
        return muc.getRoom();
    }

    public void leave() {
        muc.leave();
    }

    public Message createMessage() {
        return muc.createMessage();
    }

    public void sendMessage(Message message) {
        // Rethrows XMPPException unchecked; Smack 2 declared it.
        try {
            muc.sendMessage(message);
        } catch (XMPPException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getParticipantCount() {
        return muc.getOccupantsCount();
    }

    public void addMessageListener(PacketListener listener) {
        muc.addMessageListener(listener);
    }

    public void addParticipantListener(PacketListener listener) {
        muc.addParticipantListener(listener);
    }
}
