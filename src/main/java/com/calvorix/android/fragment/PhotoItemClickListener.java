/*
 * Grid tap handler that looks up the photo in the primary feed source by item id, not by position,
 * and shows that photo's owner.
 */
package com.calvorix.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calvorix.android.domain.IhPhoto;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
   final PopularUsersFragment owner;

   PhotoItemClickListener(PopularUsersFragment owner) {
      this.owner = owner;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      IhPhoto photo = this.owner.imageCache.getPrimarySource().getPhoto((int)id);
      this.owner.showPhotoOwner(photo);
   }
}
