package com.calvorix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvorix.android.chat.MessageUtils;
import com.calvorix.android.chat.XMPPService;
import com.calvorix.android.util.AppLog;

import org.json.JSONObject;

/**
 * Receives pushed chat messages (the JSON the sender posted as "msg") and hands them to the chat
 * service as if they had arrived over XMPP.
 */
public final class GcmBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = GcmBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registered on each receive, because a push can start the process without the app
        // screens.
        AppLog.registerTag(TAG);
        String msg = intent.getStringExtra("msg");
        AppLog.info(TAG, "push message: ", msg);
        // A push without a "msg" extra is logged and ignored.
        if (msg == null) {
            return;
        }
        try {
            // Malformed JSON or a failed conversion is logged, and that message is dropped.
            XMPPService.consumeMessage(context, MessageUtils.toXmppMessage(new JSONObject(msg)));
        } catch (Exception e) {
            AppLog.logException(TAG, "bad push message", e);
        }
    }
}
