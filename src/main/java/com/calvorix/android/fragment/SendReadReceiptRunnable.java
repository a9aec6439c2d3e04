/*
 * Marks a received message as read. It sends an "r" control message with the message id and the
 * read time in milliseconds. On success it saves that time as the conversation's last activity and
 * on the message. A failed send is retried once on a re-created channel; a second failure is only
 * logged.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatConversation;
import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.util.AppLog;

import java.util.Date;

class SendReadReceiptRunnable implements Runnable
{
  final ChatFragment fragment;
  final ChatMessage message;
  
  SendReadReceiptRunnable(ChatFragment fragment, ChatMessage pMessage)
  {
    this.fragment = fragment;
    this.message = pMessage;
  }
  
  @Override
  public void run()
  {
    // One Date is used for the sent timestamp, the stored last activity and message.readDate, so
    // all three match.
    Date readDate = new Date();
    try
    {
      ChatConversation chat = fragment.getChatChannel(false);
      
      try
      {
        // The read time is stored only after the send returns, so a failed send leaves readDate
        // unchanged until the retry succeeds.
        fragment.sendXmppMessage(chat, "r", this.message.uniqueId, false, null, false, readDate.getTime());
        
        chat.saveLastActivity(this.message.uniqueId, readDate);
        this.message.readDate = readDate;
      }

      catch (Exception e)
      {
        AppLog.logValues(ChatFragment.TAG, new Object[] {"sendReadComment() Failed to send read message, attempt to re-create chat..", e });

            
            // The retry repeats the send, the save and the readDate update on the new channel.
            ChatConversation retryChat = fragment.getChatChannel(true);
            fragment.sendXmppMessage(retryChat, "r", this.message.uniqueId, false, null, false, readDate.getTime());
            
            retryChat.saveLastActivity(this.message.uniqueId, readDate);
            this.message.readDate = readDate;
      }
    }
    catch (Exception ex)
    {
      AppLog.logException(ChatFragment.TAG, "sendReadComment() failed", ex);
    }
  }
}
