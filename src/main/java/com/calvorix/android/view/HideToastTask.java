/*
 * Runnable that calls fadeOut on the toast view it was created with.
 */
package com.calvorix.android.view;

/**
 * Starts the toast's fade-out.
 */
class HideToastTask implements Runnable {
	final CustomToastView view;

	HideToastTask(CustomToastView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.fadeOut();
	}
}
