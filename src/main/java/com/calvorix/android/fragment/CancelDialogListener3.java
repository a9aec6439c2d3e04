package com.calvorix.android.fragment;

import android.content.DialogInterface;

/**
 * Dismisses the dialog only.
 */
class CancelDialogListener3 implements DialogInterface.OnClickListener {
   final ChatFragment owner;

   CancelDialogListener3(ChatFragment owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
