/*
 * Tracks which in-app products and subscriptions the user owns, in one in-memory set shared
 * through a lazily created singleton. queryPurchases fills the set from the billing service.
 * purchase starts the store's buy flow, and onActivityResult2 reads the result, adds the product,
 * saves the owned-id list in the background and broadcasts the change. hasNoAds, isPurchased and
 * checkExtrasOrPurchase read the set to decide what the user may use or should be offered. The
 * shown code adds to the set and never removes from it.
 */
package com.calvorix.android.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.domain.User;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.AlertDialogBuilder;
import com.calvorix.android.widget.MessageDialog;
import com.calvorix.android.widget.Toaster;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public final class BillingManager {
    final static String TAG = BillingManager.class.getSimpleName();

    /**
     * Owned product ids; because the instance is shared, a query made anywhere updates checks
     * everywhere.
     */
    private final HashSet<String> purchasedItems = new HashSet<String>();

    private BillingManager() {
        AppLog.registerTag(TAG);
    }

    /**
     * Queries in two passes, "inapp" then "subs", with API version 3 and no continuation token.
     * Each pass has its own try, so a failure in the first still lets subscriptions load, and only
     * a response code of 0 stores results.
     */
    public void queryPurchases(IInAppBillingService billingService) {
        Bundle ownedItems = null;
        try {
            ownedItems = billingService.getPurchases(3, CalvorixApp.instance.getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            AppLog.info(TAG, "purchases: get purchases response: " + response);
            if (response == 0) {
                storePurchases(ownedItems);
            }
        } catch (RemoteException e) {
            AppLog.logException(TAG, "service.getPurchases() failed. RemoteException:", e);
        } catch (Exception e) {
            AppLog.logException(TAG, "service.getPurchases() failed. Exception:", e);
        }
        try {
            ownedItems = billingService.getPurchases(3, CalvorixApp.instance.getPackageName(), "subs", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            AppLog.info(TAG, "purchases: get subscriptions response: " + response);
            if (response == 0) {
                storePurchases(ownedItems);
            }
        } catch (RemoteException e) {
            AppLog.logException(TAG, "service.getPurchases() failed. RemoteException:", e);
        } catch (Exception e) {
            AppLog.logException(TAG, "service.getPurchases() failed. Exception:", e);
        }
    }

    /**
     * Adds every id in the bundle's item list to the set and logs it; an id already present stays
     * only once.
     */
    private void storePurchases(Bundle ownedItems) {
        ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE");
        String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
        for (int i = 0; i < ownedSkus.size(); ++i) {
            if (!purchasedItems.contains(ownedSkus.get(i))) {
                purchasedItems.add((String) ownedSkus.get(i));
            }
            String sku = ownedSkus.get(i);
            AppLog.info(TAG, "purchased: " + sku);
        }
    }

    private static BillingManager instance;

    /**
     * Creates the shared instance on first call, without synchronization.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * True only once the no-ads subscription id has been stored by a query or a recorded purchase.
     */
    public boolean hasNoAds() {
        try {
            return purchasedItems.contains("no_ads_subscription_2");
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Answers true when the current user's Instagram id matches either fixed id, otherwise answers
     * from the set; any exception, such as no current user, yields false.
     */
    public boolean isPurchased(String s) {
        try {
            String userInstagramId = InstagramManager.getInstance().getCurrentUser(CalvorixApp.instance).getInstagramId();
            if (userInstagramId.equals("123456789") || userInstagramId.equals("987654321")) {
                return true;
            }
            return purchasedItems.contains(s);
        } catch (Exception ignore) {

        }
        return false;
    }

    /**
     * On success the buy flow starts under request code 11 and the method returns at once, with
     * the outcome arriving through the activity's result callback. If any step throws, it
     * re-queries purchases and either confirms an item already owned or shows a generic error.
     */
    public void purchase(IInAppBillingService billingService, Activity activity, String itemId, String billingType) {
        try {
            Bundle buyIntentBundle = billingService.getBuyIntent(3, activity.getPackageName(), itemId, billingType, "not applicable");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 11, new Intent(), 0, 0, 0);
            return;
        } catch (IntentSender.SendIntentException e) {
            AppLog.logException(TAG, "", e);
        } catch (RemoteException e) {
            AppLog.logException(TAG, "", e);
        } catch (Exception e) {
            AppLog.logException(TAG, "", e);
        }
        queryPurchases(billingService);
        if (isPurchased(itemId)) {
            showItemMessage(itemId);
        } else {
            new MessageDialog().show(activity, 0, R.string.something_went_wrong);
        }
    }

    /**
     * Matches the two known ids ignoring case; any other id shows nothing.
     */
    private void showItemMessage(String itemId) {
        if (itemId.equalsIgnoreCase("extras")) {
            Toaster.withMessageResId(CalvorixApp.instance, R.string.chat_unlocked_and_many_others, Toast.LENGTH_SHORT).show();
        } else if (itemId.equalsIgnoreCase("no_ads_subscription_2")) {
            Toaster.withMessageResId(CalvorixApp.instance, R.string.you_are_subscribed_for_no_ads, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the product, saves the full owned list off the UI thread through PurchaseRecorder, then
     * broadcasts "item_purchased" carrying the id.
     */
    private void recordPurchase(String productId) {
        if (!purchasedItems.contains(productId)) {
            purchasedItems.add(productId);
        }
        ThreadUtil.runAsync(new PurchaseRecorder(this, productId));
        Intent purchaseAddedIntent = new Intent("item_purchased");
        purchaseAddedIntent.putExtra("extra_item_id", productId);
        CalvorixApp.broadcast(purchaseAddedIntent);
    }

    /**
     * Joins the ids with commas and drops the last comma, e.g. {extras, no_ads_subscription_2}
     * gives "extras,no_ads_subscription_2" in set iteration order. recordPurchase adds an id
     * before this runs.
     */
    final String getPurchasedIdsCsv() {
        StringBuilder result = new StringBuilder();
        for (String id : purchasedItems) {
            result.append(id);
            result.append(",");
        }
        result.deleteCharAt(result.length() - 1);
        return result.toString();
    }

    /**
     * Uses the remaining vc count, or 15 when no self user is cached. Returns false only when it
     * starts a purchase itself: extras not owned, vc at or below 0, and offerToBuy set. Owning
     * extras, vc of 5 or 1 (dialog shown) or any other case returns true, e.g. vc 0 with
     * offerToBuy false returns true and does nothing.
     */
    public boolean checkExtrasOrPurchase(IInAppBillingService billingService, Activity activity, boolean offerToBuy) {
        boolean buyVcDialogShown;
        String instagramId = InstagramManager.getInstance().getCurrentUser(activity).getInstagramId();
        int vc = 15;
        User selfUser = InstagramManager.getInstance().getSelfUser();
        if (selfUser != null) {
            vc = selfUser.getRemainingvc();
        }
        if (purchasedItems.contains("extras")) {
            buyVcDialogShown = true;
        } else if (vc == 5 || vc == 1) {
            showBuyVcDialog(billingService, activity);
            buyVcDialogShown = true;
        } else if (vc <= 0 && offerToBuy) {
            buyVcDialogShown = false;
            purchase(billingService, activity, "extras", "inapp");
        } else {
            buyVcDialogShown = true;
        }
        return buyVcDialogShown;
    }

    /**
     * Puts the remaining vc count into the message; Yes starts the extras purchase and No only
     * closes. A failure to show the dialog is swallowed, and the user store is refreshed either
     * way.
     */
    private void showBuyVcDialog(IInAppBillingService billingService, Activity activity) {
        Analytics.logEvent("VC_DIALOG_PTOMPTED");
        AlertDialogBuilder billingDialogBuilder = new AlertDialogBuilder(activity);
        billingDialogBuilder.setTitle(R.string.one_dollar_unlimited_vc);
        int vc = 15;
        User selfUser = InstagramManager.getInstance().getSelfUser();
        if (selfUser != null) {
            vc = selfUser.getRemainingvc();
        }
        String body = activity.getString(R.string.calvorix_will_delete_your_pics, vc);
        billingDialogBuilder.setMessage(body);
        billingDialogBuilder.setPositiveButton(R.string.yes, new BuyExtrasClickListener(this, billingService, activity));
        billingDialogBuilder.setNegativeButton(R.string.no, null);
        try {
            billingDialogBuilder.getDialog().show();
        } catch (Throwable t) {

        }
        UserStore.getInstance(activity).refresh();
    }

    /**
     * Null data returns after logging. A result code of -1, Activity.RESULT_OK, parses the
     * purchase JSON and records its productId; bad JSON or a missing field is logged and nothing
     * is recorded.
     */
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        AppLog.info(TAG, "onActivityResult() requestCode: ", requestCode, " resultCode: ", resultCode, " data: ", (data != null) ? data.getStringExtra("INAPP_PURCHASE_DATA") : "no purchase results data!");
        if (data == null) {
            return;
        }
        int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (resultCode == -1) {
            try {
                JSONObject jo = new JSONObject(purchaseData);
                recordPurchase(jo.getString("productId"));
            } catch (Exception e) {
                AppLog.logException(TAG, "purchase failed; bad json data", e);
            }
        }
    }
}
