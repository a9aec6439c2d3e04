/*
 * On any player error, stops playback, releases the adapter's player and marks the task's file
 * false with FileUtils.markFile.
 */
package com.calvorix.android.chat;

import android.media.MediaPlayer;

import com.calvorix.android.util.FileUtils;

class AudioErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayTask task;

    AudioErrorListener(AudioPlayTask task) {
        this.task = task;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.task.adapter.stopPlayback();
        this.task.adapter.releasePlayer();
        FileUtils.markFile(this.task.path, false);
        // Returning true tells MediaPlayer the error was handled, so the completion listener is
        // not called as well.
        return true;
    }
}
