package com.calvorix.android.fragment;

import android.content.DialogInterface;

/**
 * Cancel button; it only dismisses the dialog.
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener {
   final NearbyPhotosFragment owner;

   CancelDialogListener2(NearbyPhotosFragment owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
