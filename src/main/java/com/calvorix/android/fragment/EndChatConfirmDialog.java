/*
 * On confirmation, empties the on-screen message list at once. When the manager holds a
 * conversation for the partner, it also clears that conversation's history on a background thread.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatConversation;
import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.widget.ConfirmDialog;

class EndChatConfirmDialog extends ConfirmDialog {
   final EndChatClickListener listener;

   EndChatConfirmDialog(EndChatClickListener listener, int title, int message) {
      super(title, message);
      this.listener = listener;
   }

   public void onConfirm() {
      this.listener.owner.commentAdapter.clear();
      ChatConversation chat = ChatsManager.getInstance().getChat(this.listener.owner.partnerId);
      // With no conversation, only the visible list is cleared.
      if(chat != null) {
         ThreadUtil.runAsync(new ClearHistoryRunnable(this, chat));
      }

   }
}
