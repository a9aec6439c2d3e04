package com.calvorix.android.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the toast when its fade-out ends, so the next fadeOut call can run again once shown.
 */
class ToastFadeListener implements Animation.AnimationListener {
	final CustomToastView view;

	ToastFadeListener(CustomToastView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
		// Cleared only after the view is gone, so the next fadeOut can run.
		view.fadingOut = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
