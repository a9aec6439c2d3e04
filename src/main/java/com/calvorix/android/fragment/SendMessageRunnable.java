/*
 * Sends one prepared ChatMessage through the conversation when run. The fragment argument is not
 * stored.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatConversation;
import com.calvorix.android.chat.ChatMessage;

class SendMessageRunnable implements Runnable
{
  final ChatConversation chat;
  final ChatMessage message;
  
  SendMessageRunnable(ChatFragment chatFragment, ChatConversation pChat, ChatMessage pMessage)
  {
    this.chat = pChat;
    this.message = pMessage;
  }
  
  @Override
  public void run()
  {
    this.chat.sendMessage(this.message);
  }
}
