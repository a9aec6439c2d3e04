/*
 * Background load that fills the fragment's prefs, user and rooms, then calls onRoomsLoaded. After
 * each failure, such as the XMPP connection not yet being up, it waits 3 seconds and tries again,
 * for up to 8 tries. Rooms come from the service cache when it has any, and otherwise from a
 * server query whose result is cached back on the service. If the fragment turns inactive, the
 * tries run out or a wait is interrupted, it posts RoomLoadFailedTask to the UI thread.
 */
package com.calvorix.android.fragment;

import android.content.Context;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.chat.XMPPService;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Collection;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;

class LoadRoomsTask implements Runnable {
    final GroupChatFragment owner;

    LoadRoomsTask(GroupChatFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // Preferences and the current user are set before the loop, so the room picker and the
        // post methods can use them whichever way the load ends.
        owner.prefs = CalvorixApp.context.getSharedPreferences("group_chat_settings", Context.MODE_PRIVATE);
        owner.user = InstagramManager.getInstance().getCurrentUser(CalvorixApp.context);
        int attempts = 0;
        // Eight tries with 3 s waits between failures span about 24 s plus query time.
        while (attempts++ < 8) {     //up to 8 attempts
            try {

                if (owner.isFragmentActive()) {
                    //get list of rooms
                    if (!XMPPService.isConnected())
                        throw new Exception("not connected to xmpp yet bbbb");

                    owner.rooms = XMPPService.getInstance().getHostedRooms();

                    if (owner.rooms == null || owner.rooms.size() == 0) {
                        owner.rooms = new ArrayList<HostedRoom>();
                        AppLog.info(GroupChatFragment.TAG, "bbbb about to get rooms");
                        // Raises Smack's reply timeout to 15 s for the room query; the setting is
                        // global, so later packet waits use it too.
                        SmackConfiguration.setPacketReplyTimeout(15000);
                        Thread.sleep(1000);
                        Collection<HostedRoom> hostedRooms = MultiUserChat.getHostedRooms(XMPPService.getInstance().getConnection(), "muc.chathost.example");
                        AppLog.info(GroupChatFragment.TAG, "bbbb got rooms!");
                        owner.rooms.addAll(hostedRooms);
                    }
                    XMPPService.getInstance().setHostedRooms(owner.rooms);

                    // onRoomsLoaded runs on this background thread, so the join it starts is
                    // queued from here.
                    owner.onRoomsLoaded();
                    return;
                }
                //stop once the fragment is no longer active
                break;
            } catch (Throwable e) {
                AppLog.warning(GroupChatFragment.TAG, "try get rooms again: ", e);
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ex) {
                    //stop retrying when interrupted
                    break;
                }
            }
        }
        ThreadUtil.runOnUiThread(new RoomLoadFailedTask(this));
    }
}
