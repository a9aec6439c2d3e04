/*
 * Refreshes the extras and no-ads subtitles of SettingsFragment when the local "item_purchased"
 * broadcast arrives; SettingsFragment registers it in onCreate and unregisters it in onDestroy.
 */
package com.calvorix.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvorix.android.util.AppLog;

final class PurchaseReceiver extends BroadcastReceiver {
    final SettingsFragment fragment;

    PurchaseReceiver(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("item_purchased")) {
            // The rows are set in onCreateView, so a broadcast before that meets null rows; the
            // resulting exception is logged, not thrown.
            try {
                this.fragment.updateExtrasIcon(this.fragment.extrasRow);
                this.fragment.updateNoAdsIcon(this.fragment.noAdsRow);
            } catch (final Exception e) {
                AppLog.logException(SettingsFragment.TAG, "failed updatePurchasesInCaseNoCallback()", e);
            }
        }
    }
}
