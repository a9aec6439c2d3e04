/*
 * Deletes one message by id on a worker thread. It first sends a "d" control message carrying the
 * id to the partner, then removes the message from the local conversation. If either step fails,
 * it repeats both on a re-created channel. A second failure is only logged.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatConversation;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;

class DeleteCommentRunnable implements Runnable
{
  final ChatFragment fragment;
  final String commentId;
  
  DeleteCommentRunnable(ChatFragment fragment, String pCommentId)
  {
    this.fragment = fragment;
    this.commentId = pCommentId;
  }
  
  @Override
  public void run()
  {
    Analytics.logEvent("DELETE_MESSAGE_SEND");
    try
    {
      ChatConversation chat = fragment.getChatChannel(false);
      
      try
      {
        // The deletion is announced before the local delete, so a failed send leaves the message
        // in place for the retry.
        fragment.sendXmppMessage(chat, "d", this.commentId, false, null, true, 0L);
        
        chat.deleteMessage(this.commentId, true);
      }
      catch (Exception e)
      {
        AppLog.logValues(ChatFragment.TAG, new Object[] { "sendDeleteComment() Failed to send delete message, attempt to re-create chat..", e });
        
        // Passing true asks for a re-created channel. If this retry throws, the outer catch only
        // logs it.
        ChatConversation recreatedChat = fragment.getChatChannel(true);
        fragment.sendXmppMessage(recreatedChat, "d", this.commentId, false, null, true, 0L);
        
        recreatedChat.deleteMessage(this.commentId, true);
      }
    }
    catch (Exception ex)
    {
      AppLog.logException(ChatFragment.TAG, "sendDeleteComment() failed", ex);
    }
  }
}
