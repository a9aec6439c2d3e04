/*
 * Finds the chat partner's user, first in the local cache and then by a remote fetch by id. When a
 * user is found, it posts a profile picture update to the UI thread. Any exception is logged with
 * the partner's name and id, and nothing is updated.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.domain.User;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

class UserLoadTask implements Runnable {
   final ChatFragment owner;

   UserLoadTask(ChatFragment owner) {
      this.owner = owner;
   }

   public void run() {
      try {
         User user = UserCache.getInstance().getUser(this.owner.partnerId);
         if(user == null) {
            user = InstagramManager.getInstance().fetchUserById(CalvorixApp.instance, this.owner.partnerId);
         }

         if(user != null) {
            ThreadUtil.runOnUiThread(new UserPicUpdateTask(this, user));
         }
      } catch (Exception e) {
         AppLog.error(ChatFragment.TAG,
               "Error in getting user detail for " + this.owner.partnerName + " : " + this.owner.partnerId + " " + e);
      }

   }
}
