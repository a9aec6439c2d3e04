/*
 * Background job that saves the given user to the shared user cache. Only when blocking, it also
 * broadcasts a "block" intent carrying the user's id under extra_iid.
 */
package com.calvorix.android.fragment;

import android.content.Intent;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.domain.User;

class BlockUserTask implements Runnable {
   final boolean block;
   final ChatFragment owner;
   final User user;

   BlockUserTask(ChatFragment owner, User user, boolean block) {
      this.owner = owner;
      this.user = user;
      this.block = block;
   }

   public void run() {
      // The save runs for both block and unblock; only the broadcast depends on the flag.
      UserCache.getInstance().saveUser(this.user);
      if(this.block) {
         Intent intent = new Intent("block");
         intent.putExtra("extra_iid", this.user.getInstagramId());
         CalvorixApp.broadcast(intent);
      }

   }
}
