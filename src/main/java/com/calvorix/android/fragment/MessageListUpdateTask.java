/*
 * UI-thread step that hands a loaded message list to the chat fragment's adapter; the loader posts
 * it rather than running it.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatMessage;

import java.util.Vector;

class MessageListUpdateTask implements Runnable {
   final MessageLoadTask loader;
   final Vector<ChatMessage> messages;

   MessageListUpdateTask(MessageLoadTask loader, Vector<ChatMessage> messages) {
      this.loader = loader;
      this.messages = messages;
   }

   public void run() {
      this.loader.owner.commentAdapter.setMessages(this.messages);
   }
}
