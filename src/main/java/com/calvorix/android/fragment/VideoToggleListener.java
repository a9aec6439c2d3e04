/*
 * Handles the play button in three ways: a playing player is paused and marked paused, a paused
 * player is resumed, and otherwise playVideo starts or stops the VideoView.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.AppLog;

class VideoToggleListener
        implements View.OnClickListener
{
    VideoToggleListener(final VideoFragment fragment) {
        this.fragment = fragment;
    }

    final VideoFragment fragment;

    public void onClick(View v) {
        AppLog.info(VideoFragment.TAG, "video button clicked");
        try
        {
            if ((this.fragment.mediaPlayer != null) && (this.fragment.mediaPlayer.isPlaying()))
            {
                this.fragment.mediaPlayer.pause();
                this.fragment.paused = true;
                return;
            }
        }
        catch (Throwable ignored) {}
        if ((this.fragment.mediaPlayer != null) && (this.fragment.paused)) {
            try
            {
                this.fragment.mediaPlayer.start();
                AppLog.info(VideoFragment.TAG, "video started 1");
            }
            catch (Throwable t)
            {
            }
            // paused is cleared even when start fails, so the next click goes to playVideo.
            this.fragment.paused = false;
            return;
        }
        this.fragment.playVideo();
    }
}
