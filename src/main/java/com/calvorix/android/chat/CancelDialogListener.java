/*
 * Dialog button listener that cancels the dialog, whichever button was pressed.
 */
package com.calvorix.android.chat;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ChatAdapter adapter;

    CancelDialogListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
