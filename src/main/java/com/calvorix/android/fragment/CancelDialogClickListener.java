/*
 * Button handler that GroupChatFragment attaches as the Close button of the room-list dialog;
 * pressing it cancels the dialog.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final GroupChatFragment owner;

    CancelDialogClickListener(GroupChatFragment owner) {
        super();
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
