package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatConversation;
import com.calvorix.android.chat.ChatMessage;

/**
 * Stores the text and the message's read date as the conversation's last activity; no message is
 * sent here.
 */
class SaveLastActivityRunnable implements Runnable
{
  final ChatConversation chat;
  final String text;
  final ChatMessage message;
  
  SaveLastActivityRunnable(ChatFragment chatFragment, ChatConversation pChat, String pText, ChatMessage pMessage)
  {
    this.chat = pChat;
    this.text = pText;
    this.message = pMessage;
  }
  
  @Override
  public void run()
  {
    this.chat.saveLastActivity(this.text, this.message.readDate);
  }
}
