/*
 * On a row tap, asks through DeleteDialog before removing every message from the tapped message's
 * sender. No dialog opens for 100000001, the welcome row's id set in ChatAdapter, or for ids
 * 100000002 and 100000003.
 */
package com.calvorix.android.groupchat;

import android.content.Context;
import android.view.View;

import com.calvorix.android.R;
import com.calvorix.android.chat.ChatMessage;

class DeleteClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatMessage comment;
    final Context context;

    DeleteClickListener(ChatAdapter adapter, ChatMessage comment, Context context) {
        this.adapter = adapter;
        this.comment = comment;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!comment.deviceId.equals("100000001")) {
            if (!comment.deviceId.equals("100000002") && !comment.deviceId.equals("100000003")) {
                new DeleteDialog(this, context.getString(R.string.delete), context.getString(R.string.delete) + ": "
                        + comment.username + "?").show(context);
            }
        }
    }
}
