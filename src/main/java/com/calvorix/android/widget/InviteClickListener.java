package com.calvorix.android.widget;

import android.view.View;

/**
 * Opens the chat with a user who has the app; for anyone else shows the invite message.
 */
class InviteClickListener implements View.OnClickListener {
  final InviteButton button;
  final String userId;
  final String userName;

  InviteClickListener(InviteButton button, String userId, String userName) {
    this.button = button;
    this.userId = userId;
    this.userName = userName;
  }

  @Override
  public void onClick(View v) {
    if (button.appInstalled) {
      button.openChat();
    } else {
      button.showInviteDialog(userId, userName);
    }
  }
}
