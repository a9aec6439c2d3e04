/*
 * Maps the two-item context menu for a grid photo. Index 0 opens the image detail at the stored
 * position, and index 1 shows the photo's owner. Any other index is ignored.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

import com.calvorix.android.domain.IhPhoto;

class ContextMenuItemListener implements DialogInterface.OnClickListener {
   final NearbyPhotosFragment owner;
   final int position;
   final IhPhoto photo;

   ContextMenuItemListener(NearbyPhotosFragment owner, int position, IhPhoto photo) {
      this.owner = owner;
      this.position = position;
      this.photo = photo;
   }

   public void onClick(DialogInterface dialog, int which) {
      if(which == 0) {
         this.owner.openImageDetail(this.position);
      } else if(which == 1) {
         this.owner.showPhotoOwner(this.photo);
      }

   }
}
