package com.calvorix.android.imagecache;

import android.content.Context;
import android.util.AttributeSet;

import com.calvorix.android.view.SafeImageView;

/**
 * A user's profile picture; setImageUrl(String) loads it through the app's image loader.
 */
public class IhProfileImageView extends SafeImageView {

	/**
	 * The three standard view constructors, so the view can be made in code or from layout XML.
	 */
	public IhProfileImageView(Context context) {
		super(context);
	}

	public IhProfileImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IhProfileImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
