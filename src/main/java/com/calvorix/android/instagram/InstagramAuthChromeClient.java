/*
 * Web chrome client of the sign-in dialog's web view, passing each page load progress value, 0 to
 * 100, to the dialog before the default handling.
 */
package com.calvorix.android.instagram;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Feeds the page load progress to the sign-in dialog's progress bar.
 */
class InstagramAuthChromeClient extends WebChromeClient {
    final InstagramAuthDialog instagramAuthDialog;

    InstagramAuthChromeClient(InstagramAuthDialog instagramAuthDialog) {
        this.instagramAuthDialog = instagramAuthDialog;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Example: halfway through loading the page, 50 reaches the dialog.
        instagramAuthDialog.onProgressChanged(progress);
        super.onProgressChanged(view, progress);
    }
}
