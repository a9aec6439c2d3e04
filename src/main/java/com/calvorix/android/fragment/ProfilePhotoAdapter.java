package com.calvorix.android.fragment;

import android.support.v4.app.FragmentActivity;

/**
 * Photo grid of one user's profile; UserProfileFragment pages it from its scroll listener, so it
 * never shows the loading footer.
 */
class ProfilePhotoAdapter extends PhotoGridAdapter {

	/**
	 * Adds no behaviour of its own; it is PhotoGridAdapter with the profile fragment as owner.
	 */
	ProfilePhotoAdapter(final UserProfileFragment fragment, final FragmentActivity activity) {
		super(fragment, activity);
	}
}
