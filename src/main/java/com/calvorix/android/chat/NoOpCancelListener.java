/*
 * Dialog cancel listener with an empty body, so a cancel triggers no action.
 */
package com.calvorix.android.chat;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnCancelListener {
    final BaseChatActivity chat;

    NoOpCancelListener(BaseChatActivity chat) {
        this.chat = chat;
    }

    public void onCancel(DialogInterface dialog) {
    }
}
