/*
 * Cancel button for the grid's context-menu dialog; it cancels the dialog and does nothing more.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

class ImageGridCancelListener implements android.content.DialogInterface.OnClickListener {

	final ImageGridFragment2 fragment;

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}

	ImageGridCancelListener(final ImageGridFragment2 fragment) {
		this.fragment = fragment;
	}
}
