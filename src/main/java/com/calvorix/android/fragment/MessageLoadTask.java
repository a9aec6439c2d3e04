package com.calvorix.android.fragment;

import com.calvorix.android.util.ThreadUtil;

import java.util.Vector;

/**
 * Hands the same list to the adapter on the UI thread and to onMessagesLoaded on this thread, so
 * both see one shared list.
 */
class MessageLoadTask implements Runnable {
   final ChatFragment owner;

   MessageLoadTask(ChatFragment owner) {
      this.owner = owner;
   }

   public void run() {
      String partnerId = this.owner.partnerId;
      String partnerName = this.owner.partnerName;
      String partnerPicUrl = this.owner.partnerPicUrl;
      Vector messages = ChatFragment.getCurrentComments(partnerId, partnerName, partnerPicUrl);
      MessageListUpdateTask task = new MessageListUpdateTask(this, messages);
      ThreadUtil.runOnUiThread(task);
      this.owner.onMessagesLoaded(messages);
   }
}
