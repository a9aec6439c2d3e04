/*
 * On a tap, logs MSG_CLICKED and opens the message through the adapter by unique id and text. Any
 * exception thrown while opening is swallowed, so a failed open shows nothing.
 */
package com.calvorix.android.chat;

import android.view.View;

import com.calvorix.android.util.Analytics;

class MessageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatMessage message;

    MessageClickListener(ChatAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("MSG_CLICKED");
        try {
            adapter.openMessage(message.uniqueId, message.text);
        } catch (Exception ex) {
        }
    }
}
