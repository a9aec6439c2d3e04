package com.calvorix.android.fragment;

import android.view.View;

/**
 * Back button in the title bar: behaves like pressing the system back button.
 */
class BackClickListener5 implements View.OnClickListener {
    final WebViewFragment fragment;

    BackClickListener5(final WebViewFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.getActivity().onBackPressed();
    }
}
