package com.calvorix.android.groupchat;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.calvorix.android.R;
import com.calvorix.android.widget.Toaster;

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
        Activity a = adapter.activity.get();
        if (a != null) {
            String title = a.getString(R.string.play_error) + ".  " + a.getString(R.string.check_internet_connection);
            Toaster.withMessageText(a, title, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
