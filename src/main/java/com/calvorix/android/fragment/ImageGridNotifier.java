/*
 * Runnable that tells the grid adapter of the listener's owning fragment that its data changed, so
 * the grid redraws.
 */
package com.calvorix.android.fragment;

class ImageGridNotifier implements Runnable {

	final UrlGroupListener listener;

	ImageGridNotifier(final UrlGroupListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.owner.adapter.notifyDataSetChanged();
	}
}
