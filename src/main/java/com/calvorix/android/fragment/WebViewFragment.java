/*
 * Shows a single page in a WebView under a title bar with a back button, configured through three
 * argument keys. newInstance fills them with the edit-profile title, a fixed account-editing page
 * and same-host loading. onCreateView builds the view once and reuses it, setupWebView reads the
 * arguments and starts loading, and onDestroy tears the WebView down and schedules
 * ClearWebSessionTask.
 */
package com.calvorix.android.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

public class WebViewFragment extends BaseFragment {
    private static final String TAG = WebViewFragment.class.getSimpleName();

    /**
     * Created by setupWebView and nulled in onDestroy, which uses it to know whether teardown is
     * still needed.
     */
    private WebView webView;
    /**
     * Kept across onCreateView calls so the loaded page survives the view being recreated.
     */
    private View contentView;

    public static WebViewFragment newInstance() {
        AppLog.registerTag(TAG);

        AppLog.info(TAG, "new fragment instance: ", TAG);

        final WebViewFragment fragment = new WebViewFragment();

        final Bundle arguments = new Bundle();
        // The keys carry the SimpleWebViewFragment prefix; setupWebView reads exactly these
        // strings, so both places must change together.
        arguments.putString("com.calvorix.android.fragment.SimpleWebViewFragment.ARGUMENT_TITLE",
                CalvorixApp.instance.getString(R.string.edit_profile));
        arguments.putString("com.calvorix.android.fragment.SimpleWebViewFragment.ARGUMENT_URL",
                "https://instagram.com/accounts/edit_inapp/");
        arguments.putBoolean("com.calvorix.android.fragment.SimpleWebViewFragment.ARGUMENT_LOAD_SAME_HOST", true);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        if (this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.fragment_simple_web_view, container, false);

            setupWebView();
        } else {
            // A reused view may still be attached to its old container; a View can have only one
            // parent, so it is detached before being returned.
            final ViewParent parent = this.contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.contentView);
            }
        }

        return this.contentView;
    }

    private void setupWebView() {
        final String url = getArguments().getString("com.calvorix.android.fragment.SimpleWebViewFragment.ARGUMENT_URL");
        final String title = getArguments().getString("com.calvorix.android.fragment.SimpleWebViewFragment.ARGUMENT_TITLE");
        final boolean sameHost = getArguments()
                .getBoolean("com.calvorix.android.fragment.SimpleWebViewFragment.ARGUMENT_LOAD_SAME_HOST");
        // With same-host loading on, the expected host is the start URL's host; otherwise null,
        // which makes LinkWebViewClient defer every URL to the default behaviour.
        final String expectedHost = sameHost ? Uri.parse(url).getHost() : null;

        final ViewGroup actionBar = (ViewGroup) this.contentView.findViewById(R.id.action_bar);
        final TextView titleView = (TextView) actionBar.findViewById(R.id.title_text);
        titleView.setText(title);

        final View backButton = actionBar.findViewById(R.id.title_back_button);
        backButton.setOnClickListener(new WebViewBackClickListener(this));

        this.webView = (WebView) this.contentView.findViewById(R.id.web_view);

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new LinkWebViewClient(this, expectedHost));
        this.webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            // The session task is scheduled only on the first teardown, while the WebView still
            // existed.
            this.webView.destroy();
            this.webView = null;

            clearWebSession();
        }

        super.onDestroy();
    }

    private void clearWebSession() {
        // getActivity is checked here, before super.onDestroy runs; the task reads the activity
        // again when it runs.
        if (getActivity() != null) {
            ThreadUtil.runAsync(new ClearWebSessionTask(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
