/*
 * Confirmation dialog whose confirm removes all rows with the tapped message's deviceId and bars
 * that sender from later adds. Any failure is only logged under ChatAdapter's tag.
 */
package com.calvorix.android.groupchat;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.widget.ConfirmDialog;

class DeleteDialog extends ConfirmDialog {
    final DeleteClickListener listener;

    DeleteDialog(DeleteClickListener listener, String title, String message) {
        super(title, message);
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        try {
            listener.adapter.removeSender(listener.comment);
        } catch (Throwable e) {
            AppLog.logException(ChatAdapter.tag, "", e);
        }
    }
}
