/*
 * Background task that saves the owned product ids, as the manager's comma-separated list, through
 * InstagramManager.savePasscode under the current user's Instagram id. A failure, such as no
 * current user, is logged with the item id and not retried.
 */
package com.calvorix.android.billing;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;

class PurchaseRecorder implements Runnable {
    final BillingManager billingManager;
    final String itemId;

    PurchaseRecorder(BillingManager billingManager, String itemId) {
        this.billingManager = billingManager;
        this.itemId = itemId;
    }

    @Override  // Runnable
    public void run() {
        try {
            InstagramManager.getInstance().savePasscode(InstagramManager.getInstance().getCurrentUser(CalvorixApp.instance).getInstagramId(), billingManager.getPurchasedIdsCsv());
        } catch (Exception ignore) {
            AppLog.logException(BillingManager.TAG, "Error in handling purchase for " + itemId, ignore);
        }
    }
}
