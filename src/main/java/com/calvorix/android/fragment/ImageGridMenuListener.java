/*
 * Handles the grid's context-menu rows. Row 0 opens the photo detail at the captured position, row
 * 1 shows the photo's owner, and any other index is ignored. The position and the photo are both
 * captured when the menu is built.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

import com.calvorix.android.domain.IhPhoto;

class ImageGridMenuListener implements android.content.DialogInterface.OnClickListener {

	final ImageGridFragment2 fragment;
	final int position;
	final IhPhoto photo;

	ImageGridMenuListener(final ImageGridFragment2 fragment, final int position,
			final IhPhoto photo) {
		this.fragment = fragment;
		this.position = position;
		this.photo = photo;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (which == 0) {
			this.fragment.openImageDetail(this.position);
			return;
		}
		if (which == 1) {
			this.fragment.showPhotoOwner(this.photo);
		}
	}
}
