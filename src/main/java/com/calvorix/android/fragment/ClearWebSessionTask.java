/*
 * Re-authenticates the shared InstagramManager with the token stored in UserStore for the
 * fragment's activity; WebViewFragment schedules it from onDestroy after destroying its WebView.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.UserStore;

class ClearWebSessionTask implements Runnable {
    final WebViewFragment fragment;

    ClearWebSessionTask(final WebViewFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void run() {
        InstagramManager.getInstance().authenticateWithToken(UserStore.getInstance(this.fragment.getActivity()).getToken());
    }
}
