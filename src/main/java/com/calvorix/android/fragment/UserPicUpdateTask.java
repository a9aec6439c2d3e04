/*
 * UI-thread step that sets the chat fragment's profile image from the loaded user's picture URL
 * and silently ignores any failure.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.domain.User;

class UserPicUpdateTask implements Runnable {
   final UserLoadTask loader;
   final User user;

   UserPicUpdateTask(UserLoadTask loader, User user) {
      this.loader = loader;
      this.user = user;
   }

   public void run() {
      try {
         this.loader.owner.profileImage.setImageUrl(this.user.getProfilePicUrl());
      } catch (Exception e) {
      }

   }
}
