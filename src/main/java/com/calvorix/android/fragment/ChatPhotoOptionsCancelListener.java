/*
 * Cancel button handler for the photo attachment options dialog; it just closes the dialog and
 * leaves the fragment untouched.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

class ChatPhotoOptionsCancelListener implements DialogInterface.OnClickListener {
   final ChatFragment owner;

   ChatPhotoOptionsCancelListener(ChatFragment owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
