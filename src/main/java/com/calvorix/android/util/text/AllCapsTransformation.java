/*
 * Uppercases a view's shown text in the locale read from the context's resource configuration when
 * constructed; focus changes do nothing.
 */
package com.calvorix.android.util.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows a view's text in capitals, in the context's locale.
 */
public class AllCapsTransformation implements TransformationMethod {

	private final Locale locale;

	public AllCapsTransformation(Context context) {
		locale = context.getResources().getConfiguration().locale;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		// A null source stays null; otherwise the text becomes a plain String, so spans of a
		// styled source are not kept.
		return source == null ? null : source.toString().toUpperCase(locale);
	}

	@Override
	public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
	}
}
