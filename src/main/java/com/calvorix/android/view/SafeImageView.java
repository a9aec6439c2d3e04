/*
 * Network image view that remembers the last URL it was given and can load through the app-wide
 * image loader instead of one supplied by the caller.
 */
package com.calvorix.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.calvorix.android.CalvorixApp;

public class SafeImageView extends NetworkImageView { 
	private static final String TAG = SafeImageView.class.getSimpleName();
	private String imageUrl;
	
	public SafeImageView(Context context) {
		super(context);
	}

	public SafeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SafeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageUrl(String url, ImageLoader imageLoader) {
		super.setImageUrl(url, imageLoader);
		// Stored after the superclass call, so getImageUrl returns null until the first call and
		// then the most recent URL.
		this.imageUrl = url;
	}
	
	public final String getImageUrl() {
		return imageUrl;
	}
	
	/**
	 * Uses the app-wide image loader from CalvorixApp.instance, which must be set before this is
	 * called.
	 */
	public final void setImageUrl(String url) {
		setImageUrl(url, CalvorixApp.instance.getImageLoader());
	}
}
