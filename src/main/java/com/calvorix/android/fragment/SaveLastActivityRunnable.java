package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatConversation;
import com.calvorix.android.chat.ChatMessage;

/**
 * Stores the message id and its read date as the conversation's last activity; no message is
 * sent here.
 */
class SaveLastActivityRunnable implements Runnable
{
  final ChatConversation chat;
  final String uniqueId;
  final ChatMessage message;
  
  SaveLastActivityRunnable(ChatFragment chatFragment, ChatConversation pChat, String pUniqueId, ChatMessage pMessage)
  {
    this.chat = pChat;
    this.uniqueId = pUniqueId;
    this.message = pMessage;
  }
  
  @Override
  public void run()
  {
    // readDate is read when run executes, not when the runnable is built, so a later change to the
    // message is what gets saved.
    this.chat.saveLastActivity(this.uniqueId, this.message.readDate);
  }
}
