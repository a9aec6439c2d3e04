/*
 * Positive-button handler for the buy dialog: keeps the manager, billing service and activity it
 * was built with and starts an "inapp" purchase of "extras" on any click.
 */
package com.calvorix.android.billing;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.vending.billing.IInAppBillingService;

class BuyExtrasClickListener implements DialogInterface.OnClickListener {
    final BillingManager billingManager;
    final IInAppBillingService billingService;
    final Activity activity;

    BuyExtrasClickListener(BillingManager billingManager1, IInAppBillingService billingService1, Activity activity1) {
        billingManager = billingManager1;
        billingService = billingService1;
        activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        billingManager.purchase(billingService, activity, "extras", "inapp");
    }
}
