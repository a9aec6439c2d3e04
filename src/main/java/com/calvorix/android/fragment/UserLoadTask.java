package com.calvorix.android.fragment;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.domain.User;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

/**
 * Uses the cached user first and fetches by id only when none is cached. Errors are only logged.
 */
class UserLoadTask implements Runnable {
   final ChatFragment owner;

   UserLoadTask(ChatFragment owner) {
      this.owner = owner;
   }

   public void run() {
      try {
         UserCache cache = UserCache.getInstance();
         String partnerId = this.owner.partnerId;
         User user = cache.getUser(partnerId);
         if(user == null) {
            InstagramManager manager = InstagramManager.getInstance();
            CalvorixApp app = CalvorixApp.instance;
            String id = this.owner.partnerId;
            user = manager.fetchUserById(app, id);
         }

         if(user != null) {
            UserPicUpdateTask task = new UserPicUpdateTask(this, user);
            // The image view is changed on the UI thread.
            ThreadUtil.runOnUiThread(task);
         }
      } catch (Exception e) {
         AppLog.error(ChatFragment.TAG,
               "Error in getting user detail for " + this.owner.partnerName + " : " + this.owner.partnerId + " " + e);
      }

   }
}
