package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.AppLog;

class VideoFocusChangeListener
	implements android.view.View.OnFocusChangeListener
{

	VideoFocusChangeListener(VideoFragment videoFragment)
	{
		owner = videoFragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		AppLog.info(VideoFragment.TAG, "video onFocusChange() ");
		// Focus changes stop the video only while no completion has set videoCompleted.
		if(!owner.videoCompleted)
		{
			owner.stopVideo();
		}
	}

	final VideoFragment owner;
}
