package com.calvorix.android.fragment;

import android.media.MediaPlayer;

import com.calvorix.android.util.AppLog;

class VideoCompletionListener
	implements android.media.MediaPlayer.OnCompletionListener
{

	VideoCompletionListener(VideoFragment videoFragment)
	{
		owner = videoFragment;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer)
	{
		owner.mediaPlayer = mediaPlayer;
		AppLog.info(VideoFragment.TAG, "video onCompletion()");
		// Sets videoCompleted after completion, so the focus listener no longer stops the video.
		owner.stopVideo();
		owner.videoCompleted = true;
	}

	final VideoFragment owner;
}
