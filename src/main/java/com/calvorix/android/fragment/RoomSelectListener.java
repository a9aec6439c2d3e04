/*
 * Handles a tap in the room picker. which is the item position, and because the dialog items were
 * built from rooms in order, it selects the same room. The choice is stored in preferences, which
 * onRoomsLoaded reads on later loads, and is then joined.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

import com.calvorix.android.util.AppLog;

import org.jivesoftware.smackx.muc.HostedRoom;

class RoomSelectListener implements DialogInterface.OnClickListener {
    final GroupChatFragment owner;

    RoomSelectListener(GroupChatFragment owner) {
        super();
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            //save selection to prefs
            owner.prefs.edit().putString("room_name", owner.rooms.get(which).getName()).commit();
            owner.prefs.edit().putString("room_jid", owner.rooms.get(which).getJid()).commit();
            AppLog.info(GroupChatFragment.TAG, "rooms.get(which).getJid(): " + owner.rooms.get(which).getJid());
            owner.joinRoom(owner.rooms.get(which).getJid(), owner.rooms.get(which).getName());
        } catch (Throwable e) {
            AppLog.logException(GroupChatFragment.TAG, "", e);
            owner.onRoomJoinFailed(owner.rooms.get(which).getJid(), owner.rooms.get(which).getName());
        }
    }
}
