/*
 * Starts the chat activity from the app context with "extra_chat_type" set to 1.
 * FLAG_ACTIVITY_NEW_TASK is required when starting from a context that is not an activity.
 * CLEAR_TOP reuses a chat activity already in the task.
 */
package com.calvorix.android.fragment;

import android.content.Intent;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.chat.XMPPChatActivity;

class OpenChatRunnable
        implements Runnable {
    OpenChatRunnable(final ChatListFragment fragment) {
        this.fragment = fragment;
    }

    final ChatListFragment fragment;

    public void run() {
        Intent intent = new Intent(CalvorixApp.appContext, XMPPChatActivity.class);
        intent.putExtra("extra_chat_type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CalvorixApp.appContext.startActivity(intent);
    }
}
