/*
 * Handles a choice from a message's options dialog. The chosen label is matched against the delete
 * and copy strings, and any other option does nothing. Delete goes ahead only when "extras" is
 * purchased; otherwise it starts the "extras" in-app purchase. Copy passes the message text to the
 * adapter.
 */
package com.calvorix.android.chat;

import android.app.Activity;
import android.content.DialogInterface;

import com.calvorix.android.R;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.util.Analytics;

class MessageOptionsListener implements DialogInterface.OnClickListener {
    final ChatAdapter adapter;
    final CharSequence[] options;
    final String messageId;
    final String messageText;

    MessageOptionsListener(ChatAdapter adapter, CharSequence[] options, String messageId, String messageText) {
        this.adapter = adapter;
        this.options = options;
        this.messageId = messageId;
        this.messageText = messageText;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (options[which] == adapter.getContext().getString(R.string.delete)) {
            Analytics.logEvent("MSG_DELETE");
            if (BillingManager.getInstance().isPurchased("extras")) {
                adapter.deleteMessage(messageId, true);
            } else {
                // Requires the adapter's activityRef to hold an XMPPChatActivity that is still
                // alive, since it is cast here to supply both the billing service and the activity
                // for the purchase flow.
                BillingManager.getInstance().purchase(((XMPPChatActivity) adapter.activityRef.get()).getBillingService(), (Activity) adapter.activityRef.get(), "extras", "inapp");
            }
        } else if (options[which] == adapter.getContext().getString(android.R.string.copy)) {
            Analytics.logEvent("MSG_COPY");
            adapter.copyText(messageText);
        }
    }
}
