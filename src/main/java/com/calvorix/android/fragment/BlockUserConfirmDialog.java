/*
 * Confirm dialog that blocks the chat partner. It takes the user from the cache, or builds one
 * from the partner id and marks it installed. It then passes that user to the fragment with a flag
 * telling whether it came from the cache.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.data.UserCache;
import com.calvorix.android.domain.User;
import com.calvorix.android.widget.ConfirmDialog;

class BlockUserConfirmDialog extends ConfirmDialog {
   final ChatFragment owner;

   BlockUserConfirmDialog(ChatFragment owner, String title, String message) {
      super(title, message);
      this.owner = owner;
   }

   public void onConfirm() {
      User user = UserCache.getInstance().getUser(this.owner.partnerId);
      boolean cached;
      if(user != null) {
         cached = true;
      } else {
         cached = false;
      }

      if(user == null) {
         user = new User();
         user.setInstagramId(this.owner.partnerId);
         user.setInstalled(true);
      }

      if(user != null) {
         this.owner.blockUser(user, cached);
      }

   }
}
