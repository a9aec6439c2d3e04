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
		// Only the first touch after the caption is bound scrolls the text back to the top;
		// returning false lets the event pass through.
		if(!owner.captionScrollReset)
		{
			owner.captionScrollReset = true;
			textView.scrollTo(0, 0);
		}
		return false;
	}

	final VideoFragment owner;
	final TextView textView;
}
