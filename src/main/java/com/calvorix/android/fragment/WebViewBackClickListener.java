/*
 * Makes the web screen's back button act like the system back key by calling the activity's
 * onBackPressed.
 */
package com.calvorix.android.fragment;

import android.view.View;

class WebViewBackClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    WebViewBackClickListener(final WebViewFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.getActivity().onBackPressed();
    }
}
