/*
 * Sends a typed text message. It gets the channel, builds a ChatMessage with a new UUID, and shows
 * it locally on the UI thread. Then it sends the text over XMPP, retrying once on a re-created
 * channel. If anything in that path throws, code 102 is posted so the handler can show a failure
 * toast.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.chat.ChatConversation;
import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;

import java.util.UUID;

class SendTextMessageRunnable implements Runnable
{
  final ChatFragment fragment;
  final String text;
  
  SendTextMessageRunnable(ChatFragment fragment, String pText)
  {
    this.fragment = fragment;
    this.text = pText;
  }
  
  @Override
  public void run()
  {
    Analytics.logEvent("TEXT_MESSAGE_SEND");
    String uniqueId = UUID.randomUUID().toString();
    try
    {
      // The channel is fetched before the message is built, so a failure here posts 102 without
      // showing anything locally.
      ChatConversation chat = fragment.getChatChannel(false);
      
      ChatMessage message = new ChatMessage();
      message.deviceId = CalvorixApp.instagramId;
      message.username = InstagramManager.getInstance().getCurrentUser(fragment.getActivity()).getUsername();
      message.uniqueId = uniqueId;
      message.isVoice = false;
      message.text = text;
      // The local entry is shown before the network send, so it stays visible even when code 102
      // is posted.
      fragment.getActivity().runOnUiThread(new ShowMessageOnUiRunnable(this, message));
      try
      {
        fragment.sendXmppMessage(chat, this.text, uniqueId, false, null, false, 0L);
      }
      catch (Exception e)
      {
        // Only the first failure is logged here; a failure of the retry reaches the outer catch
        // and posts 102.
        AppLog.logValues(ChatFragment.TAG, new Object[] {"sendComment() Failed to send message, attempt to re-create chat..", e });
        
        ChatConversation retryChat = fragment.getChatChannel(true);
        fragment.sendXmppMessage(retryChat, this.text, uniqueId, false, null, false, 0L);
      }
    }
    catch (Exception ex)
    {
      AppLog.logException(ChatFragment.TAG, "sendComment() failed in thread: ", ex);
      // Code 102 is the failure toast in ChatMessageHandler.
      fragment.uiHandler.sendEmptyMessage(102);
    }
  }
}
