package com.calvorix.android.widget;

/**
 * Applies a state to the button on the UI thread.
 */
class FollowStateTask implements Runnable {
  final FollowButton button;
  final int state;

  FollowStateTask(FollowButton button, int state) {
    this.button = button;
    this.state = state;
  }

  @Override
  public void run() {
    button.setState(state);
  }
}
