/*
 * Cancel button handler for the chat options dialog; it only closes the dialog and never uses the
 * fragment.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

class ChatOptionsCancelListener implements DialogInterface.OnClickListener {
   final ChatFragment owner;

   ChatOptionsCancelListener(ChatFragment owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
