package com.calvorix.android.groupchat;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Hands the stop off to the UI thread of the adapter's activity.
 */
class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatAdapter adapter;

    VoiceCompletionListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The activity is weakly held; if it was collected, get() returns null and this throws.
        Activity a = adapter.activity.get();
        a.runOnUiThread(new VoiceStopRunnable(this));
    }
}
