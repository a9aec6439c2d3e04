/*
 * Shows a confirmation dialog with the end-chat title and message; the history is cleared only if
 * the user confirms.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.R;

class EndChatClickListener implements View.OnClickListener {
   final ChatFragment owner;

   EndChatClickListener(ChatFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      new EndChatConfirmDialog(this, R.string.action_end_chat, R.string.end_chat_message).show(this.owner.getActivity());
   }
}
