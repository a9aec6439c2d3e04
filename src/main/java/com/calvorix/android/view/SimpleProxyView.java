/*
 * Linear layout whose constructors register a ProxyClickListener built from this view as the real
 * click listener, while setOnClickListener only stores the caller's listener in a field. Its
 * fields are package-private, so code in this package can read the stored listener and flag.
 */
package com.calvorix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SimpleProxyView extends LinearLayout {
	View.OnClickListener clickListener;
	ArrayList clickListeners = new ArrayList();
	boolean proxyToOnClickListener = true;
	
	public SimpleProxyView(Context context) {
		super(context);
		// Calls super because the override would only store the proxy instead of registering it.
		super.setOnClickListener(new ProxyClickListener(this));
	}

	public SimpleProxyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(new ProxyClickListener(this));
	}

	public SimpleProxyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnClickListener(new ProxyClickListener(this));
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		this.clickListener = l;
	}
	
	public void setProxyToOnClickListener(boolean proxyToOnClickListener) {
		this.proxyToOnClickListener = proxyToOnClickListener;
	}
	
}
