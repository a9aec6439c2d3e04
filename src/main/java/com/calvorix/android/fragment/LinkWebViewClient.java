/*
 * Keeps navigation to the expected host inside the WebView and leaves every other URL to the
 * default WebViewClient behaviour.
 */
package com.calvorix.android.fragment;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {
    final WebViewFragment fragment;
    final String host;

    LinkWebViewClient(final WebViewFragment fragment, final String host) {
        super();

        this.fragment = fragment;
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        boolean result = false;
        // The comparison ignores case, so a URL whose host differs only in letter case still
        // matches; a null expected host turns this branch off.
        if ((this.host != null) && this.host.equalsIgnoreCase(Uri.parse(url).getHost())) {
            view.loadUrl(url);
            result = true;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }

        return result;
    }
}
