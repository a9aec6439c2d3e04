/*
 * Handles a tap on the no-ads row: if subscriptions can be bought it either confirms that ads are
 * already off or starts the no-ads subscription purchase, reporting failures as a toast.
 */
package com.calvorix.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.MainActivity;
import com.calvorix.android.R;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.widget.MessageDialog;
import com.calvorix.android.widget.Toaster;

class NoAdsClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    NoAdsClickListener(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The check runs before analytics, so a tap without purchase support only shows the
        // no-connection toast.
        if (!CalvorixApp.instance.canPurchaseSubscriptions()) {
            Toaster.withMessageResId(this.fragment.getActivity(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
            return;
        }

        Analytics.logEvent("SETTINGS_NO_ADS_SELECTED");

        // hasNoAds decides the branch, the same test SettingsFragment.updateNoAdsIcon uses for the
        // row subtitle.
        if (BillingManager.getInstance().hasNoAds()) {
            final MessageDialog dialog = new MessageDialog();

            final String title = this.fragment.getActivity().getString(R.string.no_ads_enabled);
            final String msg = this.fragment.getActivity().getString(R.string.no_ads);
            dialog.show(this.fragment.getActivity(), title, msg);
        } else {
            try {
                // Buys product "no_ads_subscription_2" as type "subs" via MainActivity's billing
                // service; a failed cast or purchase call is logged under SettingsFragment.TAG and
                // shown as a cannot-purchase toast instead of propagating.
                BillingManager.getInstance().purchase(((MainActivity) this.fragment.getActivity()).getBillingService(),
                        this.fragment.getActivity(), "no_ads_subscription_2", "subs");
            } catch (final Exception e) {
                AppLog.logException(SettingsFragment.TAG, "could not purchase item", e);
                Toaster.withMessageResId(this.fragment.getActivity(), R.string.cannot_purchase_this_item, Toast.LENGTH_LONG).show();
            }
        }
    }
}
