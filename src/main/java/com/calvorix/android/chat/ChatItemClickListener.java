/*
 * Handles clicks on private chat rows and their close buttons. The close button's tag holds the
 * chat id, which goes straight to ChatsManager.endChat. A row click reads the id from the title
 * tag of the row's ChatListViewHolder and looks the chat up. It then dismisses the owning popup
 * and, unless that chat is the one already open, starts XMPPChatActivity for it.
 */
package com.calvorix.android.chat;

import android.content.Intent;
import android.view.View;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.fragment.ChatListFragment;
import com.calvorix.android.util.Analytics;

/**
 * Private-chat row listener: the row opens that chat unless it is the selected one, the close
 * button ends it.
 */
public class ChatItemClickListener implements View.OnClickListener {
    private final ChatListPopup popup;
    private final String selectedUserId;

    public ChatItemClickListener(ChatListFragment fragment) {
        // Without a popup or selected id, each click on a live chat's row opens that chat.
        this(null, null);
    }

    public ChatItemClickListener(ChatListPopup popup, String selectedUserId) {
        this.popup = popup;
        this.selectedUserId = selectedUserId;
    }

    @Override
    public void onClick(View view) {
        // PrivateChatListAdapter gives the close button and the whole row this same listener, so
        // the view id is what tells the two apart.
        if (view.getId() == R.id.closeChatImageView) {
            Analytics.logEvent("CHAT_LIST_CHAT_CLOSED");
            ChatsManager.getInstance().endChat((String) view.getTag());
            return;
        }
        ChatListViewHolder holder = (ChatListViewHolder) view.getTag();
        String userId = (String) holder.titleView.getTag();
        // A row drawn before its chat ended gives null here, and the click is then ignored.
        ChatConversation chat = userId == null ? null : ChatsManager.getInstance().getChat(userId);
        if (chat == null) {
            return;
        }
        Analytics.logEvent("CHAT_LIST_CHAT_SELECTED");
        if (popup != null) {
            popup.dismiss();
        }
        // Clicking the chat that is already on screen only closes the popup.
        if (selectedUserId == null || !selectedUserId.equals(userId)) {
            Intent intent = new Intent(CalvorixApp.instance, XMPPChatActivity.class);
            intent.putExtra("extra_chat_type", 0);
            intent.putExtra("extra_user_id", userId);
            intent.putExtra("extra_user_name", chat.user.getUsername());
            intent.putExtra("extra_profile_pic_url", chat.user.getProfilePicUrl());
            // NEW_TASK is needed to start an activity from the application object; CLEAR_TOP drops
            // screens above a chat screen that is already running.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            CalvorixApp.instance.startActivity(intent);
        }
    }
}
