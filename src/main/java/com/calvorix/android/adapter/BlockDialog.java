/*
 * Confirmation dialog for blocking. On confirm it logs a CONTACT_BLOCK event, marks the listener's
 * user blocked in ContactsModel and redraws that row's block icon through the adapter.
 */
package com.calvorix.android.adapter;

import com.calvorix.android.fragment.follows.ContactsModel;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.widget.ConfirmDialog;

class BlockDialog extends ConfirmDialog {
  final BlockClickListener listener;

  BlockDialog(BlockClickListener listener, String title, String message) {
    super(title, message);
    this.listener = listener;
  }

  @Override
  public void onConfirm() {
    Analytics.logEvent("CONTACT_BLOCK");
    ContactsModel.getInstance().setBlocked(listener.user, true);
    listener.adapter.bindBlocked(listener.holder, listener.user);
  }
}
