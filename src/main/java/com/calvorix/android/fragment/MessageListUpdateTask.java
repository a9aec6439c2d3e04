package com.calvorix.android.fragment;

import java.util.Vector;

class MessageListUpdateTask implements Runnable {
   final MessageLoadTask loader;
   final Vector messages;

   MessageListUpdateTask(MessageLoadTask loader, Vector messages) {
      this.loader = loader;
      this.messages = messages;
   }

   public void run() {
      this.loader.owner.commentAdapter.setMessages(this.messages);
   }
}
