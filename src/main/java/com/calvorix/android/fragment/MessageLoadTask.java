/*
 * Loads the partner's current messages, queues the adapter update on the UI thread, then notifies
 * the fragment on the loading thread.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.util.ThreadUtil;

import java.util.Vector;

class MessageLoadTask implements Runnable {
   final ChatFragment owner;

   MessageLoadTask(ChatFragment owner) {
      this.owner = owner;
   }

   public void run() {
      Vector<ChatMessage> messages = ChatFragment.getCurrentComments(this.owner.partnerId, this.owner.partnerName, this.owner.partnerPicUrl);
      ThreadUtil.runOnUiThread(new MessageListUpdateTask(this, messages));
      // Because the adapter update is only queued, this call may run before the list is on screen.
      this.owner.onMessagesLoaded(messages);
   }
}
