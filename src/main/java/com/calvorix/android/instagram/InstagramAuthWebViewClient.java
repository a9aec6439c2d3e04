/*
 * Handles the auth WebView's page events for InstagramAuthDialog: start and finish toggle the
 * loading indicator, and each started URL goes to token parsing. A logout sequence ends by
 * clearing the stored token and cached user. Load errors go to analytics and offer a retry or
 * cancel dialog, while SSL errors cancel the load.
 */
package com.calvorix.android.instagram;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvorix.android.R;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.AlertDialogBuilder;

import java.util.HashMap;

class InstagramAuthWebViewClient extends WebViewClient {
    final InstagramAuthDialog instagramAuthDialog;

    InstagramAuthWebViewClient(InstagramAuthDialog instagramAuthDialog) {
        this.instagramAuthDialog = instagramAuthDialog;
    }


    /**
     * Sends code, description and URL to analytics, then asks the user to retry or cancel; a
     * failure to show that dialog is reported rather than thrown.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLog.error(InstagramAuthDialog.TAG, "WebViewClient.onReceivedError() url=" + failingUrl + " " + description);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Error code", String.valueOf(errorCode));
        params.put("Error description", description);
        params.put("url", failingUrl);
        Analytics.logEventWithParams("IG_LOGIN_ERROR", params);

        super.onReceivedError(view, errorCode, description, failingUrl);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(instagramAuthDialog.context);
        alertDialogBuilder.setTitle(R.string.error);
        alertDialogBuilder.setMessage(description);
        alertDialogBuilder.setPositiveButton(R.string.try_again, new RetryClickListener(this));
        alertDialogBuilder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        try {
            alertDialogBuilder.getDialog().show();
        } catch (Throwable throwable) {
            Analytics.logThrowable(InstagramAuthDialog.TAG, throwable);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AppLog.info(InstagramAuthDialog.TAG, "InstagramAuth.onPageStarted() url=" + url);
        instagramAuthDialog.showLoading();
        instagramAuthDialog.parseAccessToken(url);
        // Marks that logout began, so the next Instagram page to finish completes it.
        if (url.startsWith("https://instagram.com/accounts/logout/")) {
            instagramAuthDialog.loggingOut = true;
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        instagramAuthDialog.hideLoading();
        AppLog.info(InstagramAuthDialog.TAG, "InstagramAuth.onPageFinished() url=" + url);
        // Logout completes on the first Instagram-root page, http or https, that finishes after
        // the logout page started. The token and cached user are cleared before the listener runs
        // and the dialog closes.
        if (instagramAuthDialog.loggingOut && (url.startsWith("https://instagram.com/") || url.startsWith("http://instagram.com/"))) {
            AppLog.info(InstagramAuthDialog.TAG, "InstagramAuth.parseUrl() LOGOUT via url " + url);
            UserStore.getInstance(instagramAuthDialog.context).setToken(null);
            InstagramManager.getInstance().cacheUser(null);
            instagramAuthDialog.oauthListener.onLogout(instagramAuthDialog.context);
            instagramAuthDialog.dismiss();
        }
        super.onPageFinished(view, url);
    }

    /**
     * Logs the error and cancels the load rather than proceeding.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AppLog.warning(InstagramAuthDialog.TAG, "Received ssl error", error);
        Analytics.logEvent("SSL_ERROR");
        handler.cancel();
    }
}
