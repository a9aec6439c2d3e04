// Stand-in for the Play Store's billing service: nothing is owned and no purchase completes, unless a test calls setOwned.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreBillingService extends Service {
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final List<String> owned = new ArrayList<String>();

    /** Tests only: the skus the store reports as bought from now on (none clears them). */
    public static synchronized void setOwned(String... skus) {
        owned.clear();
        owned.addAll(Arrays.asList(skus));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                ArrayList<String> skus = new ArrayList<String>(), data = new ArrayList<String>(),
                        signatures = new ArrayList<String>();
                synchronized (StoreBillingService.class) {
                    for (String sku : owned) {
                        skus.add(sku);
                        data.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
                                + "\",\"purchaseState\":0}");
                        // Each signature is empty, unlike the Play Store, which signs each
                        // purchase's data.
                        signatures.add("");
                    }
                }
                Bundle result = new Bundle();
                result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
                result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
                result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                result.putStringArrayList("INAPP_DATA_SIGNATURE", signatures);
                return result;
            }

            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                    String developerPayload) {
                Bundle result = new Bundle();
                // Every buy request answers 1, user canceled, with no BUY_INTENT, so no purchase
                // can start here, unlike the Play Store.
                result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_USER_CANCELED);
                return result;
            }
        };
    }
}
