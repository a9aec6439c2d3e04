/*
 * UI-thread step that first dismisses the activity's indeterminate progress and then shows the
 * profile of the user the loader found.
 */
package com.calvorix.android;

import com.calvorix.android.domain.User;

class UserProfileShower implements Runnable {
  final UserProfileLoader loader;
  final User user;

  UserProfileShower(UserProfileLoader loader, User user) {
    this.loader = loader;
    this.user = user;
  }

  @Override
  public void run() {
    loader.activity.dismissIndeterminateProgress();
    loader.activity.showUserProfile(user);
  }
}
