package com.calvorix.android.chat;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.net.URL;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.FileUtils;

class AudioPlayTask implements Runnable {
    final ChatAdapter adapter;
    final String path;
    final TextView label;

    AudioPlayTask(ChatAdapter adapter, String path, TextView label) {
        this.adapter = adapter;
        this.path = path;
        this.label = label;
    }

    /**
     * Creates and starts a player for the local file, fetched first from the folder that private
     * voice files are uploaded to when it is missing; any failure stops playback, releases and
     * marks the file false.
     */
    public void run() {
        try {
            File mediaFile = FileUtils.getFile(this.path);
            if (!mediaFile.exists()) {
                FileUtils.cacheStream(new URL("http://media.example/ih.usr/" + this.path).openStream(), this.path);
            }
            // The new player replaces adapter.player, so the listeners below act on it.
            this.adapter.player = MediaPlayer.create(this.adapter.getContext(), Uri.fromFile(mediaFile));
            this.adapter.player.setOnBufferingUpdateListener(new AudioBufferingListener(this));
            this.adapter.player.setOnCompletionListener(new AudioCompletionListener(this));
            this.adapter.player.setOnErrorListener(new AudioErrorListener(this));
            this.adapter.player.start();
        } catch (Exception ex) {
            AppLog.logException(ChatAdapter.TAG, "", ex);
            this.adapter.stopPlayback();
            this.adapter.releasePlayer();
            // Marking the file false runs on both this path and the player error callback.
            FileUtils.markFile(this.path, false);
        }
    }
}
