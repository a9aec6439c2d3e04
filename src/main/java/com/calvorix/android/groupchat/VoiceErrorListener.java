package com.calvorix.android.groupchat;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Tells the user that a clip could not be played; the completion listener then releases the player.
 */
class VoiceErrorListener implements MediaPlayer.OnErrorListener {
    final ChatAdapter adapter;

    VoiceErrorListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // When the activity is gone, no message is shown.
        Activity a = adapter.activityRef.get();
        if (a != null) {
            adapter.showPlayError(a);
        }
        // Returning false makes MediaPlayer call the completion listener next, which releases the
        // player.
        return false;
    }
}
