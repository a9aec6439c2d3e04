/*
 * On confirmation, logs SETTINGS_DELETE_MESSAGES and calls SettingsHelper.deleteMessages, which
 * shows an AutoDismissDialog, deletes every chat message in a background task and dismisses the
 * dialog after at least one second.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.util.Analytics;
import com.calvorix.android.widget.ConfirmDialog;

class DeleteMessagesConfirmDialog extends ConfirmDialog {
    final DeleteMessagesClickListener parent;

    DeleteMessagesConfirmDialog(final DeleteMessagesClickListener parent, final int titleResId, final int messageResId) {
        super(titleResId, messageResId);

        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        Analytics.logEvent("SETTINGS_DELETE_MESSAGES");
        SettingsHelper.deleteMessages(this.parent.fragment.getActivity());
    }
}
