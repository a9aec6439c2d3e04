/*
 * MediaPlayer error callback that stops the video through the fragment. It returns false, marking
 * the error as unhandled, so MediaPlayer then calls its completion listener.
 */
package com.calvorix.android.fragment;

import android.media.MediaPlayer;

import com.calvorix.android.util.AppLog;

class VideoErrorListener
	implements android.media.MediaPlayer.OnErrorListener
{

	VideoErrorListener(VideoFragment videoFragment)
	{
		owner = videoFragment;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
	{
		AppLog.info(VideoFragment.TAG, "video onError()");
		owner.stopVideo();
		return false;
	}

	final VideoFragment owner;
}
