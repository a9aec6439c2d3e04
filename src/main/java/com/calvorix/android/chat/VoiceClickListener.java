/*
 * On a tap, logs the voice click event and passes the message's fileKey and text, plus the time
 * and icon views it was built with, to the adapter's playVoice.
 */
package com.calvorix.android.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorix.android.util.Analytics;

class VoiceClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatMessage message;
    final TextView timeView;
    final ImageView iconView;

    VoiceClickListener(ChatAdapter adapter, ChatMessage message, TextView timeView, ImageView iconView) {
        this.adapter = adapter;
        this.message = message;
        this.timeView = timeView;
        this.iconView = iconView;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("MSG_VOICE_CLICKED");
        adapter.playVoice(message.fileKey, message.text, timeView, iconView);
    }
}
