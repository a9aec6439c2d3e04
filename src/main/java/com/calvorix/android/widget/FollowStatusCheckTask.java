package com.calvorix.android.widget;

import com.calvorix.android.instagram.InstagramManager;

/**
 * Asks Instagram how the user relates to the given account and shows it on the button: following,
 * requested or not following (also when the answer fails).
 */
class FollowStatusCheckTask implements Runnable {
  final FollowButton button;
  final String userId;

  FollowStatusCheckTask(FollowButton button, String userId) {
    this.button = button;
    this.userId = userId;
  }

  @Override
  public void run() {
    String status = InstagramManager.getInstance().getRelationshipStatus(button.getContext(), userId);
    button.updateStateInBackground("follows".equals(status) ? 1 : "requested".equals(status) ? 2 : 0);
  }
}
