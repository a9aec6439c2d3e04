package com.calvorix.android.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class ScrollResetTouchListener
	implements android.view.View.OnTouchListener
{

	ScrollResetTouchListener(VideoFragment videoFragment, TextView textView)
	{
		owner = videoFragment;
		this.textView = textView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// The first touch after touch is disabled scrolls the text back to the top and enables
		// touch again; returning false lets the event pass through.
		if(!owner.touchEnabled)
		{
			owner.touchEnabled = true;
			textView.scrollTo(0, 0);
		}
		return false;
	}

	final VideoFragment owner;
	final TextView textView;
}
