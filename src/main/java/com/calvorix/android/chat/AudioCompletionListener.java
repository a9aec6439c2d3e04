/*
 * When playback reaches its end, hands off to the adapter's stopPlayback; nothing here releases
 * the player.
 */
package com.calvorix.android.chat;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayTask task;

    AudioCompletionListener(AudioPlayTask task) {
        this.task = task;
    }

    public void onCompletion(MediaPlayer mp) {
        this.task.adapter.stopPlayback();
    }
}
