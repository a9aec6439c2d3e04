/*
 * Cancel button handler for the gender filter dialog; it closes the dialog and leaves the saved
 * filter unchanged.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

class GenderCancelListener implements DialogInterface.OnClickListener {
   final PopularUsersFragment owner;

   GenderCancelListener(PopularUsersFragment owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
