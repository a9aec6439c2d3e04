/*
 * Passes every received broadcast intent to the activity's showSecondaryFragment while an activity
 * is attached.
 */
package com.calvorix.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChatIntentReceiver extends BroadcastReceiver {
    XMPPChatActivity activity;

    ChatIntentReceiver(XMPPChatActivity activity) {
        this.activity = activity;
    }

    /**
     * After this call, later broadcasts are dropped instead of reaching an activity that may be
     * gone.
     */
    void detach() {
        this.activity = null;
    }

    public void onReceive(Context context, Intent intent) {
        if (this.activity != null) {
            this.activity.showSecondaryFragment(intent);
        }
    }
}
