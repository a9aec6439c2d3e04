/*
 * Deletes one message from the conversation by its uniqueId when run. The fragment argument is not
 * stored.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatConversation;
import com.calvorix.android.chat.ChatMessage;

class DeleteMessageRunnable implements Runnable
{
  final ChatConversation chat;
  final ChatMessage message;
  
  DeleteMessageRunnable(ChatFragment chatFragment, ChatConversation pChat, ChatMessage pMessage)
  {
    this.chat = pChat;
    this.message = pMessage;
  }
  
  @Override
  public void run()
  {
    this.chat.deleteMessage(this.message.uniqueId, true);
  }
}
