/*
 * When a URL group finishes, logs it under ImageGridFragment.LOG_TAG and posts an
 * ImageGridNotifier for this listener on the owner's handler to run 1500 ms later.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.CompletionListener;

class UrlGroupListener implements CompletionListener {
    final ImageGridFragment owner;

    UrlGroupListener(final ImageGridFragment owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void onComplete() {
        AppLog.info(ImageGridFragment.LOG_TAG, "UrlGroupListener.onDownloadedUrlGroup()");
        this.owner.handler.postDelayed(new ImageGridNotifier(this), 1500L);
    }
}
