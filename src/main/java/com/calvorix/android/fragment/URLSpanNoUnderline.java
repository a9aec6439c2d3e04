/*
 * Link span that inherits URLSpan's behaviour but turns off the underline after the base class has
 * set up the draw state.
 */
package com.calvorix.android.fragment;

import android.text.TextPaint;
import android.text.style.URLSpan;

class URLSpanNoUnderline extends URLSpan {
	final UserProfileFragment fragment;

	public URLSpanNoUnderline(UserProfileFragment fragment, String p_url) {
		super(p_url);
		this.fragment = fragment;
	}

	@Override
	public void updateDrawState(TextPaint p_drawState) {
		super.updateDrawState(p_drawState);
		p_drawState.setUnderlineText(false);
	}
	
}
