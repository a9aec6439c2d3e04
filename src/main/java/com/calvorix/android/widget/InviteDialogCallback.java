package com.calvorix.android.widget;

import android.content.DialogInterface;

/**
 * OK on the invite message closes it; the button stays usable.
 */
class InviteDialogCallback implements DialogInterface.OnClickListener {
  final InviteButton button;

  InviteDialogCallback(InviteButton button) {
    this.button = button;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
