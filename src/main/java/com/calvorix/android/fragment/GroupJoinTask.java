/*
 * Background job that joins a group chat room for a GroupChatFragment. On the first join it
 * creates the fragment's GroupChatManager and registers it as the active XMPPService session. Any
 * failure is logged and reported back through onRoomJoinFailed.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.XMPPService;
import com.calvorix.android.groupchat.GroupChatManager;
import com.calvorix.android.util.AppLog;

class GroupJoinTask implements Runnable {
    final String roomName;
    final String nickname;
    final GroupChatFragment fragment;

    GroupJoinTask(GroupChatFragment groupChatFragment, String roomName, String nickname) {
        this.fragment = groupChatFragment;
        this.roomName = roomName;
        this.nickname = nickname;
    }

    @Override
    public void run() {
        try {
            // The manager is created and registered only once, and later joins reuse it.
            if (this.fragment.groupChat == null) {
                this.fragment.groupChat = new GroupChatManager();
                XMPPService.getInstance().setActiveSession(this.fragment.groupChat);
            }
            // The listener is set before joinRoom so that join callbacks reach the fragment.
            this.fragment.groupChat.setListener(this.fragment);
            this.fragment.groupChat.joinRoom(this.roomName, this.nickname);
        } catch (Throwable e) {
            AppLog.logException(BaseAdFragment.TAG, "groupChat.join failed", e);
            this.fragment.onRoomJoinFailed(this.roomName, this.nickname);
        }
    }
}
