package com.calvorix.android.widget;

import com.calvorix.android.domain.User;

/**
 * Follows a user from a list row.
 */
class FollowUserTask implements Runnable {
  final FollowButton button;
  final User user;

  FollowUserTask(FollowButton button, User user) {
    this.button = button;
    this.user = user;
  }

  @Override
  public void run() {
    int state = FollowByIdTask.follow(button, user.getInstagramId());
    if (state == 1) {
      user.setFollowing(true);
    }
    button.updateStateInBackground(state);
  }
}
