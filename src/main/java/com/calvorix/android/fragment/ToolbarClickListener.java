package com.calvorix.android.fragment;

import android.view.View;

/**
 * Forwards toolbar taps to the attachment action.
 */
class ToolbarClickListener implements View.OnClickListener {
   final ChatFragment owner;

   ToolbarClickListener(ChatFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      this.owner.onAttachClicked();
   }
}
