/*
 * Cancel button handler for the photo grid's context menu dialog; it only closes the dialog.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

class NearbyPhotosCancelListener implements DialogInterface.OnClickListener {
   final NearbyPhotosFragment owner;

   NearbyPhotosCancelListener(NearbyPhotosFragment owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
