/*
 * Broadcast receiver that finishes the given MainActivity whenever it receives an intent, whatever
 * that intent carries.
 */
package com.calvorix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
  final MainActivity activity;

  FinishReceiver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.finish();
  }
}
