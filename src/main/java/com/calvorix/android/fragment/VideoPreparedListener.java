/*
 * When the player is prepared, it is stored on the fragment. If a still photo view exists, that
 * view is hidden and the fragment's fade-out animation is started on it.
 */
package com.calvorix.android.fragment;

import android.media.MediaPlayer;
import android.view.View;

import com.calvorix.android.util.AppLog;

class VideoPreparedListener
	implements android.media.MediaPlayer.OnPreparedListener
{

	VideoPreparedListener(VideoFragment videoFragment)
	{
		owner = videoFragment;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer)
	{
		owner.mediaPlayer = mediaPlayer;
		AppLog.info(VideoFragment.TAG, "video onPrepared()");
		if(owner.photoView != null)
		{
			owner.photoView.setVisibility(View.GONE);
			owner.photoView.startAnimation(owner.fadeOutAnimation);
		}
	}

	final VideoFragment owner;
}
