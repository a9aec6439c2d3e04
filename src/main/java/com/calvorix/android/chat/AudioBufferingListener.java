/*
 * Listener for the shared player's buffering updates, reading its state through the play task's
 * adapter; it acts on the adapter's player field, not on the mp argument.
 */
package com.calvorix.android.chat;

import android.media.MediaPlayer;

import com.calvorix.android.R;
import com.calvorix.android.util.AppLog;

class AudioBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final AudioPlayTask task;

    AudioBufferingListener(AudioPlayTask task) {
        this.task = task;
    }

    /**
     * Shows playing text while playing is true; otherwise stops and releases the player.
     */
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (this.task.adapter.playing) {
            this.task.label.setText(this.task.adapter.getContext().getString(R.string.playing) + "...");
        } else {
            // Stopping or releasing a player that was already released can throw; any such
            // exception is swallowed. The percent is logged below in either branch.
            try {
                this.task.adapter.player.stop();
                this.task.adapter.player.release();
            } catch (Exception ex1) {
            }
        }
        AppLog.info(ChatAdapter.TAG, "onBufferingUpdate() %" + percent);
    }
}
