package com.calvorix.android.fragment;

import android.content.DialogInterface;

/**
 * Dismisses the dialog only.
 */
class CancelDialogListener4 implements DialogInterface.OnClickListener {
   final ChatFragment owner;

   CancelDialogListener4(ChatFragment owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
