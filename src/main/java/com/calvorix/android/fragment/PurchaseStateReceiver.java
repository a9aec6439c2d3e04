/*
 * On a purchase state broadcast, redraws the owner's comment list. clearOwner drops the fragment
 * reference; a broadcast after that raises an exception on the null owner, which is caught and
 * logged.
 */
package com.calvorix.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvorix.android.util.AppLog;

final
class PurchaseStateReceiver extends BroadcastReceiver {
    ChatFragment owner;

    PurchaseStateReceiver(ChatFragment owner) {
        super();
        this.owner = owner;
    }

    public void onReceive(Context context, Intent intent) {
        try {
            if (owner.commentAdapter != null) {
                owner.commentAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            AppLog.error(ChatFragment.TAG, "Error in handling purchase state change");
        }
    }

    void clearOwner() {
        owner = null;
    }
}
