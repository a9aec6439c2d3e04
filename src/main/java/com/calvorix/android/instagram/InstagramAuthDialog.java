/*
 * Shows a full-screen dialog whose WebView runs Instagram sign-in or sign-out. show sizes the
 * dialog to the display and calls loadAuthPage, which checks the stored token on a background
 * thread (SignedInChecker) and then loads the chosen page on the UI thread (LoadAuthUrlTask). The
 * WebView client reports page events back: started URLs are scanned for an access token, which
 * goes to AccessTokenTask, and a completed logout clears the token and notifies the listener.
 * Dismissing without a received token broadcasts the app exit action.
 */
package com.calvorix.android.instagram;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.Toaster;

import java.lang.reflect.Method;

public final class InstagramAuthDialog  {

    final static String TAG = InstagramAuthDialog.class.getSimpleName();
    /**
     * Set by setListener; the web client calls its onLogout once a sign-out finishes.
     */
    AccessTokenListener oauthListener;

    private int savedWidth;
    private int savedHeight;

    private Dialog dialog;
    Context context;
    WebView webView;
    private ProgressBar progressBar;
    private View contentView;
    private View progressContainer;
    /**
     * Set when the logout page starts loading; onPageFinished uses it to detect the end of
     * sign-out.
     */
    boolean loggingOut;
    /**
     * Chooses the logout page over sign-in and turns off token parsing and the progress container.
     */
    boolean logoutMode;
    /**
     * Read by dismiss; while false, dismissal broadcasts the exit action.
     */
    boolean tokenReceived;
    /**
     * Written by SignedInChecker from whether a saved token exists.
     */
    boolean alreadySignedIn;

    private final WebViewClient webViewClient = new InstagramAuthWebViewClient(this);
    private final WebChromeClient webChromeClient = new InstagramAuthChromeClient(this);

    public InstagramAuthDialog(Context context) {
        this.context = context;
        AppLog.registerTag(TAG);
        initViews(context);
    }

    public final void setListener(AccessTokenListener oauthListener) {
        this.oauthListener = oauthListener;
    }

    /**
     * Call before show, since LoadAuthUrlTask reads the flag when picking the page.
     */
    public void setLogoutMode() {
        this.logoutMode = true;
    }

    /**
     * Inflates the layout and sets the WebView to run JavaScript without form-data or database
     * storage, pinning the progress container to the top on tablets. Any failure is logged and can
     * leave webView null, which loadAuthPage checks.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews(Context context) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.authorize_dialog, null);

            progressBar = (ProgressBar) contentView.findViewById(R.id.oauth_progress_bar);
            progressContainer = contentView.findViewById(R.id.progress_container);
            if (CalvorixApp.isTablet()) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressContainer.getLayoutParams();
                layoutParams.gravity = Gravity.TOP;
            }
            progressContainer.setVisibility(View.GONE);
            webView = (WebView) contentView.findViewById(R.id.oauth_webview);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDatabaseEnabled(false);
            webView.getSettings().setSaveFormData(false);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);

            enableSoftwareLayer(webView);
        } catch (Exception e) {
            AppLog.logException(TAG, "", e);
        }
    }


    /**
     * Also reached through the dismiss listener when the dialog closes in any other way. Stops and
     * clears the WebView, and broadcasts the exit action when no token was received.
     */
    public void dismiss() {
        AppLog.info(TAG, "dismiss() ");
        hideLoading();
        if (this.dialog != null && this.dialog.isShowing()) {
            try {
                this.dialog.dismiss();
            } catch (Throwable t) {

            }
        }
        this.dialog = null;
        if (this.webView != null) {
            this.webView.stopLoading();
            this.webView.clearHistory();
            this.webView.clearDisappearingChildren();
        }
        if (!tokenReceived) {
            CalvorixApp.broadcast(new Intent("com.calvorix.android.ACTION_EXIT"));
        }
    }

    /**
     * Calls setLayerType(LAYER_TYPE_SOFTWARE, null) by reflection; where the method doesn't exist
     * getMethod throws, and that is ignored.
     */
    protected void enableSoftwareLayer (View v) {
        try {
            Method method;
            method = v.getClass().getMethod("setLayerType", int.class, Paint.class);
            if (method != null) { // setLayerType method available
                method.invoke(v, View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            // noop
        }
    }


    /**
     * Sizes the content to the display's full pixel width and height. If building or showing the
     * dialog fails, a toast appears and no page loads; otherwise the dismiss listener is attached
     * first, then the page loads.
     */
    public void show() {
        Display display = getDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        try {
            this.dialog = new Dialog(context);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(metrics.widthPixels, metrics.heightPixels);
            this.dialog.addContentView(this.contentView, params);
            this.dialog.show();
        } catch (Throwable t) {
            AppLog.logException(TAG, "", t);
            try {
                Toaster.withMessageResId(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            } catch (Throwable t2) {

            }
            return;
        }

        this.dialog.setOnDismissListener(new InstagramAuthDismissListener(this));

        savedWidth = metrics.widthPixels;
        savedHeight = metrics.heightPixels;
        loadAuthPage();

    }

    /**
     * With no WebView it only logs; otherwise the token check runs off the UI thread and then
     * triggers the page load.
     */
    protected void loadAuthPage() {
        if (webView == null) {
            AppLog.error(TAG, "This is lame, webView is null due to some sort of orientation change..");
            if (this.oauthListener != null) {
                AppLog.error(TAG, "About to invoke oauthListener.onOAuthConfigurationChanged()..");
            }
        } else {
            ThreadUtil.runAsync(new SignedInChecker(this));

        }
    }



    private Display getDisplay() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }


    /**
     * Page loads show the bar and hide the container; hideLoading reverses this but keeps the
     * container hidden in logout mode.
     */
    final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Receives the load percent; at 100 the loading state ends.
     */
    protected void onProgressChanged(int progress) {
        progressBar.setProgress(progress);
        if (progress == 100) {
            hideLoading();
        }
    }

    final void hideLoading() {
        progressBar.setVisibility(View.GONE);
        if (!logoutMode) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Takes everything after "#access_token=" as the token, e.g. a URL ending "#access_token=abc"
     * yields "abc". Logout mode or a missing marker yields nothing, and a non-empty token is
     * handled off the UI thread by AccessTokenTask.
     */
    void parseAccessToken(String url) {
        if (logoutMode) {
            return;
        }
        String accessToken = "";
        if (url.contains("#access_token=")) {
            try {
                accessToken = url.substring(url.indexOf("#access_token=") + "#access_token=".length());
            } catch (Exception e) {
                AppLog.logException(TAG, "", e);
            }
        }
        if (!isNullOrEmpty(accessToken)) {
            ThreadUtil.runAsync(new AccessTokenTask(this, accessToken));
        }
    }

    private boolean isNullOrEmpty(String str) {
        return str == null || str.equals("");
    }


    /**
     * Reads the saved token from the user store, independent of any dialog.
     */
    public static String getAccessToken(Context context) {
        return UserStore.getInstance(context).getToken();
    }

}
