package com.calvorix.android.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Recounts the badge whenever chats or their unread counts change.
 */
class OfflineCountReceiver extends BroadcastReceiver {
  final OfflineMessageBadge badge;

  OfflineCountReceiver(OfflineMessageBadge badge) {
    this.badge = badge;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    badge.refreshCount();
  }
}
