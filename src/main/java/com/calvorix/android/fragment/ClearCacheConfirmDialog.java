/*
 * Confirmation step for clearing the cache: on confirm it shows a short toast, logs CLEAR_CACHE
 * and hands the activity to SettingsHelper.clearCache, which deletes the image cache in the
 * background.
 */
package com.calvorix.android.fragment;

import android.widget.Toast;

import com.calvorix.android.R;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.widget.ConfirmDialog;
import com.calvorix.android.widget.Toaster;

class ClearCacheConfirmDialog extends ConfirmDialog {
    final ClearCacheClickListener parent;

    ClearCacheConfirmDialog(final ClearCacheClickListener parent, final int titleResId, final int messageResId) {
        super(titleResId, messageResId);

        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // The toast goes up before the work is even queued, and nothing reports when deletion
        // finishes or fails.
        Toaster.withMessageResId(this.parent.fragment.getActivity(), R.string.clearing_cache, Toast.LENGTH_SHORT).show();

        Analytics.logEvent("CLEAR_CACHE");
        SettingsHelper.clearCache(this.parent.fragment.getActivity());
    }
}
