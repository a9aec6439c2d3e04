/*
 * Re-fits the chat partner's name whenever a badge count changes; the new count itself is not
 * used.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.widget.OnCountChangedListener;

class BadgeCountListener implements OnCountChangedListener {
   final ChatFragment owner;

   BadgeCountListener(ChatFragment owner) {
      this.owner = owner;
   }

   public void onCountChanged(int count) {
      this.owner.ellipsizeName();
   }
}
