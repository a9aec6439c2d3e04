/*
 * Fades a linear layout out over half a second on request, and guards against restarting a fade
 * that is already running. When the view leaves the window, any pending hide task is dropped from
 * its handler.
 */
package com.calvorix.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

public class CustomToastView extends LinearLayout {
	boolean fadingOut;
	private Runnable hideTask = new HideToastTask(this);
	private Handler handler = new Handler();

	public CustomToastView(Context context) {
		super(context);
	}

	public CustomToastView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomToastView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Does nothing when the view is already gone or fading. Otherwise it cancels any current
	 * animation and runs a 500 ms alpha fade from 1 to 0.
	 */
	final void fadeOut() {
		if (getVisibility() == GONE || fadingOut) {
			return;
		}

		fadingOut = true;
		clearAnimation();
		AlphaAnimation fader = new AlphaAnimation(1.f, 0.f);
		fader.setDuration(500L);
		fader.setAnimationListener(new ToastFadeListener(this));
		startAnimation(fader);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(hideTask);
		super.onDetachedFromWindow();
	}
}
