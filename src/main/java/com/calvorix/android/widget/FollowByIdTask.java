package com.calvorix.android.widget;

import com.calvorix.android.instagram.InstagramManager;

/**
 * Follows a user by Instagram id, then shows the outcome on the button: following, requested
 * (private user) or, on failure, follow again.
 */
class FollowByIdTask implements Runnable {
  final FollowButton button;
  final String userId;

  FollowByIdTask(FollowButton button, String userId) {
    this.button = button;
    this.userId = userId;
  }

  @Override
  public void run() {
    button.updateStateInBackground(follow(button, userId));
  }

  /**
   * Runs on a worker thread; returns the button state for the result.
   */
  static int follow(FollowButton button, String userId) {
    int result = InstagramManager.getInstance().setRelationship(button.getContext(), userId, "follow");
    return result == 0 ? 1 : result == 5 ? 2 : 0;
  }
}
