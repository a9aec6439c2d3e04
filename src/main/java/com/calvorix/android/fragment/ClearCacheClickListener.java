/*
 * Handles a tap on the clear-cache row by showing a ClearCacheConfirmDialog with the clear_cache
 * title and message; the clearing itself happens in that dialog's onConfirm, not in the tap.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.R;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ClearCacheClickListener(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        new ClearCacheConfirmDialog(this, R.string.clear_cache, R.string.clear_cache_description2).show(this.fragment.getActivity());
    }
}
