/*
 * Back button in the image grid header; it passes the click to the activity's onBackPressed, the
 * same path the system back key takes.
 */
package com.calvorix.android.fragment;

import android.view.View;

class ImageGridBackClickListener implements android.view.View.OnClickListener {

	final ImageGridFragment2 fragment;

	ImageGridBackClickListener(final ImageGridFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		this.fragment.getActivity().onBackPressed();
	}
}
