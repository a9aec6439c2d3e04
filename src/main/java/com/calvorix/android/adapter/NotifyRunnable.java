/*
 * Wraps a call to the owning ListLoader's notifyDataSetChanged as a Runnable so it can be posted
 * or queued.
 */
package com.calvorix.android.adapter;

class NotifyRunnable implements Runnable {
  final ListLoader owner;

  NotifyRunnable(ListLoader owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.notifyDataSetChanged();
  }

}
