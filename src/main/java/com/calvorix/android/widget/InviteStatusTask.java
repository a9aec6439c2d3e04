package com.calvorix.android.widget;

import com.calvorix.android.domain.User;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

import java.util.ArrayList;

/**
 * Asks the app's server whether the user has installed the app (run on a worker thread), then
 * shows the answer on the UI thread: chat if so, invite if not. On failure the button stays as it
 * is.
 */
class InviteStatusTask implements Runnable {
  final InviteButton button;
  final String userId;
  private boolean checked;
  private boolean installed;

  InviteStatusTask(InviteButton button, String userId) {
    this.button = button;
    this.userId = userId;
  }

  @Override
  public void run() {
    if (checked) {
      if (installed) {
        button.markAsInstalled();
      } else {
        button.setInvited(false);
      }
      return;
    }
    try {
      User user = new User();
      user.setInstagramId(userId);
      ArrayList<User> list = new ArrayList<User>();
      list.add(user);
      // marks the user online when the server lists them as installed
      InstagramManager.getInstance().syncInstalledUsers(list, false);
      installed = user.isOnline();
      checked = true;
      ThreadUtil.runOnUiThread(this);
    } catch (Exception e) {
      AppLog.logException("InviteButton", "install check failed for " + userId, e);
    }
  }
}
