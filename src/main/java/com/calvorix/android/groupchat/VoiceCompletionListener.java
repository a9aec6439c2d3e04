package com.calvorix.android.groupchat;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Hands the stop off to the UI thread of the adapter's activity, or stops at once when it is gone.
 */
class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatAdapter adapter;

    VoiceCompletionListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The activity is weakly held; if it was collected, the player is stopped here instead.
        Activity a = adapter.activityRef.get();
        if (a != null)
            a.runOnUiThread(new VoiceStopRunnable(this));
        else
            adapter.stopVoice();
    }
}
