/*
 * Dispatches a choice from the chat options dialog by matching the picked label against three
 * string resources. Block shows the block dialog, and clear chat goes through the end-chat click
 * path. End chat closes the conversation and leaves the screen. A label that matches none of them
 * does nothing.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

import com.calvorix.android.R;
import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.chat.XMPPChatActivity;
import com.calvorix.android.util.Analytics;

class ChatOptionsListener implements DialogInterface.OnClickListener {
   final ChatFragment owner;
   final CharSequence[] options;

   ChatOptionsListener(ChatFragment owner, CharSequence[] options) {
      this.owner = owner;
      this.options = options;
   }

   public void onClick(DialogInterface dialog, int which) {
      if(this.options[which] == this.owner.getString(R.string.menu_item_block)) {
         Analytics.logEvent("CHAT_BLOCK_USER_SELECTED");
         this.owner.showBlockDialog();
      } else if(this.options[which] == this.owner.getString(R.string.action_clear_chat)) {
         Analytics.logEvent("CHAT_CLEAR_SELECTED");
         // Clearing the chat goes through endChatClickListener with a null view.
         this.owner.endChatClickListener.onClick(null);
      } else if(this.options[which] == this.owner.getString(R.string.end_this_chat_title)) {
         Analytics.logEvent("CHAT_END_SELECTED");
         // The conversation is ended in the manager before the activity is asked to remove this
         // fragment.
         ChatsManager.getInstance().endChat(this.owner.partnerId);
         ((XMPPChatActivity)this.owner.getActivity()).onFragmentBackRequested(this.owner);
      }

   }
}
