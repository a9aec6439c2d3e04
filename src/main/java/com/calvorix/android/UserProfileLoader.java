/*
 * Background task that looks up a user by name through InstagramManager and passes a found user to
 * the UI thread through UserProfileShower.
 */
package com.calvorix.android;

import com.calvorix.android.domain.User;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

class UserProfileLoader implements Runnable {
  final MainActivity activity;

  final String userName;

  UserProfileLoader(MainActivity activity, String userName) {
    this.activity = activity;
    this.userName = userName;
  }

  @Override
  public void run() {
    try {
      final User user = InstagramManager.getInstance().findUserByUsername(activity, userName);
      if (user != null) {
        ThreadUtil.runOnUiThread(new UserProfileShower(this, user));
      }
    } catch (Exception e) {
      AppLog.logException("MainActivity", "failed to showUserProfile()", e);
    }
    // Sits outside the try block so the progress dismissal is queued whether the lookup found the
    // user, returned null or threw.
    ThreadUtil.runOnUiThread(new DismissProgressTask(this));
  }
}
