/*
 * Routes chat start and end broadcasts to the matching callback on the attached activity. Actions
 * are compared without regard to case. Any other action is ignored, and so is every broadcast once
 * detach has cleared the activity.
 */
package com.calvorix.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvorix.android.groupchat.ChatComment;

final class ChatStateReceiver extends BroadcastReceiver {
    XMPPChatActivity activity;

    ChatStateReceiver(XMPPChatActivity activity) {
        this.activity = activity;
    }

    void detach() {
        this.activity = null;
    }

    public void onReceive(Context context, Intent intent) {
        // Both checks guard against a detached receiver and a null intent reaching the dispatch
        // below.
        if (this.activity != null && intent != null) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("com.calvorix.android.action.ACTION_PRIVATE_CHAT_STARTED")) {
                // Private chat actions carry a ChatConversation under "extra_chat_holder", and
                // group chat actions carry a ChatComment under the same key. A sender that puts
                // the wrong type there causes a ClassCastException at these casts.
                this.activity.onPrivateChatStarted((ChatConversation) intent.getSerializableExtra("extra_chat_holder"));
            } else if (action.equalsIgnoreCase("com.calvorix.android.action.ACTION_PRIVATE_CHAT_ENDED")) {
                this.activity.onPrivateChatEnded((ChatConversation) intent.getSerializableExtra("extra_chat_holder"));
            } else if (action.equalsIgnoreCase("com.calvorix.android.action.ACTION_GROUP_CHAT_STARTED")) {
                this.activity.onGroupChatStarted((ChatComment) intent.getSerializableExtra("extra_chat_holder"));
            } else if (action.equalsIgnoreCase("com.calvorix.android.action.ACTION_GROUP_CHAT_ENDED")) {
                this.activity.onGroupChatEnded((ChatComment) intent.getSerializableExtra("extra_chat_holder"));
            }
        }
    }
}
