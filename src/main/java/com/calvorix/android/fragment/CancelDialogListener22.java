package com.calvorix.android.fragment;

import android.content.DialogInterface;

/**
 * Dismisses the gender dialog without changing the filter.
 */
class CancelDialogListener22 implements DialogInterface.OnClickListener {
   final PopularUsersFragment owner;

   CancelDialogListener22(PopularUsersFragment owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
