/*
 * Checks BillingManager's extras gate for voice clips. With free voice clips left, the check
 * passes. With none left, it returns false and nothing counts as purchased, because the store
 * service completes no purchase. The store is the binder from StoreBillingService, wrapped as
 * IInAppBillingService and used in-process. Purchases are queried once before both checks, and the
 * self user's remaining count is changed between them.
 */
package com.calvorix.android.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.StoreBillingService;
import com.calvorix.android.domain.User;
import com.calvorix.android.instagram.InstagramManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Test
    public void freeVoiceGateAnswersUnpaidWhenNoFreeVoiceIsLeft() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        InstagramManager.getInstance().cacheUser(new JSONObject().put("id", "310000004").put("username", "anna_sun"));
        // The binder from onBind is wrapped directly, so no service connection is set up.
        IInAppBillingService store = IInAppBillingService.Stub.asInterface(new StoreBillingService().onBind(new Intent()));
        BillingManager billing = BillingManager.getInstance();
        billing.queryPurchases(store);
        User self = new User();
        // A fresh self user whose remaining voice count each case below sets.
        InstagramManager.getInstance().setSelfUser(self);

        self.setRemainingvc(3);
        assertTrue(billing.checkExtrasOrPurchase(store, activity, true));

        // none left: the purchase is offered, the store completes none
        self.setRemainingvc(0);
        assertFalse(billing.checkExtrasOrPurchase(store, activity, true));
        assertFalse(billing.isPurchased("extras"));
    }
}
