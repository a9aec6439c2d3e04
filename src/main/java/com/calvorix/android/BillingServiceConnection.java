/*
 * Tracks the in-app billing service binding for MainActivity. On connect it wraps the binder as an
 * IInAppBillingService, stores it in the activity's billingService field and at once asks
 * BillingManager to query purchases through it. On disconnect it sets that field back to null, so
 * any reader of the field must handle null.
 */
package com.calvorix.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.util.AppLog;

class BillingServiceConnection implements ServiceConnection {
  final MainActivity activity;

  BillingServiceConnection(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceDisconnected(final ComponentName name) {
    activity.billingService = null;
    AppLog.info("MainActivity", "billing service connection.  onServiceDisconnected() " + name);
  }

  @Override
  public void onServiceConnected(final ComponentName name, IBinder service) {
    activity.billingService = IInAppBillingService.Stub.asInterface(service);
    AppLog.info("MainActivity", "billing service connection.  onServiceConnected() " + name);
    BillingManager.getInstance().queryPurchases(activity.billingService);
  }
}
