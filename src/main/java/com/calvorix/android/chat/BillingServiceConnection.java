/*
 * Keeps the activity's billingService field in step with the binding to the in-app billing
 * service. On connect it wraps the binder with IInAppBillingService.Stub.asInterface, stores it
 * and queries purchases. On disconnect it sets the field back to null, so code reading it must
 * allow for null.
 */
package com.calvorix.android.chat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.util.AppLog;

class BillingServiceConnection implements ServiceConnection {
    final XMPPChatActivity activity;

    BillingServiceConnection(XMPPChatActivity activity) {
        this.activity = activity;
    }

    public void onServiceDisconnected(ComponentName name) {
        this.activity.billingService = null;
        AppLog.info("XMPPChatActivity", "billing service connection.  onServiceDisconnected() " + name);
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.billingService = IInAppBillingService.Stub.asInterface(service);
        AppLog.info("XMPPChatActivity", "billing service connection.  onServiceConnected() " + name);
        // Uses the interface just stored above, so the query runs against the live connection.
        BillingManager.getInstance().queryPurchases(this.activity.billingService);
    }
}
