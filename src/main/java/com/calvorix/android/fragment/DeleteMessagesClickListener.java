/*
 * Handles a tap on the clear-all-messages row by showing a DeleteMessagesConfirmDialog over the
 * fragment's activity; deletion starts from that dialog's onConfirm, which calls
 * SettingsHelper.deleteMessages.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.R;

class DeleteMessagesClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    DeleteMessagesClickListener(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final DeleteMessagesConfirmDialog dialog = new DeleteMessagesConfirmDialog(this, R.string.clear_all_messages_,
                R.string.clear_all_messages_description);
        dialog.show(this.fragment.getActivity());
    }
}
