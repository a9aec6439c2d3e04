/*
 * Confirmation dialog for unblocking. On confirm it clears the blocked flag of the listener's user
 * in ContactsModel and redraws that row's block icon. Unlike blocking, it logs no analytics event.
 */
package com.calvorix.android.adapter;

import com.calvorix.android.fragment.follows.ContactsModel;
import com.calvorix.android.widget.ConfirmDialog;

class UnblockDialog extends ConfirmDialog {
  final BlockClickListener listener;

  UnblockDialog(BlockClickListener listener, String title, String message) {
    super(title, message);
    this.listener = listener;
  }

  @Override
  public void onConfirm() {
    ContactsModel.getInstance().setBlocked(listener.user, false);
    listener.adapter.bindBlocked(listener.holder, listener.user);
  }
}
