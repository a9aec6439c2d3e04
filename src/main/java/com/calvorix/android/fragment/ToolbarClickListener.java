package com.calvorix.android.fragment;

import android.view.View;

/**
 * Forwards toolbar taps to the menu action: chat options, or the room list in a group chat.
 */
class ToolbarClickListener implements View.OnClickListener {
   final ChatFragment owner;

   ToolbarClickListener(ChatFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      this.owner.onMenuClicked();
   }
}
