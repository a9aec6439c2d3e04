/*
 * Forwards a voice icon tap to ChatAdapter.playVoice, which reads the clip URL from that view's
 * tag.
 */
package com.calvorix.android.groupchat;

import android.view.View;
import android.widget.ImageView;

class VoiceClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    VoiceClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.playVoice((ImageView) v);
    }
}
