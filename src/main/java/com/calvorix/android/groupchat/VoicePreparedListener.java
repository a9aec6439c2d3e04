package com.calvorix.android.groupchat;

import android.media.MediaPlayer;

/**
 * Starts playback once preparation has completed; errors from start are ignored.
 */
class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    final ChatAdapter adapter;

    VoicePreparedListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.start();
        } catch (final Throwable ignored) {
        }
    }
}
