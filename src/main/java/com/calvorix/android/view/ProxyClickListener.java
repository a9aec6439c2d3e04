package com.calvorix.android.view;

import android.view.View;

/**
 * Passes the view's clicks on to the listener stored by SimpleProxyView.setOnClickListener, while
 * proxying is on.
 */
class ProxyClickListener implements View.OnClickListener {
	final SimpleProxyView view;

	ProxyClickListener(SimpleProxyView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Both are checked per click, so changing the flag or listener needs no re-registration.
		if (view.proxyToOnClickListener && view.clickListener != null) {
			view.clickListener.onClick(v);
		}
	}
}
