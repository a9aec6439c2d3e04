/*
 * Sends a photo message whose file has already been uploaded under a key. The message is built
 * with a new UUID and shown locally on the UI thread first. Then it is sent over XMPP, with one
 * retry on a re-created channel. After a send succeeds, the activity's photo file is cached under
 * the key. A pending chat reload is then posted.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.chat.ChatConversation;
import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.chat.XMPPChatActivity;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.FileUtils;

import java.util.UUID;

class SendPhotoMessageRunnable implements Runnable
{
  final ChatFragment fragment;
  final String fileKey;
  
  SendPhotoMessageRunnable(ChatFragment fragment, String pFileKey)
  {
    this.fragment = fragment;
    this.fileKey = pFileKey;
  }
  
  @Override
  public void run()
  {
    Analytics.logEvent("PIC_MESSAGE_SEND");
    // The same id is used for the local entry and the sent message, so both refer to one message.
    String uniqueId = UUID.randomUUID().toString();
    try
    {
      ChatMessage message = new ChatMessage();
      message.deviceId = CalvorixApp.instagramId;
      message.username = InstagramManager.getInstance().getCurrentUser(fragment.getActivity()).getUsername();
      message.isVoice = false;
      message.uniqueId = uniqueId;
      message.fileKey = this.fileKey;

      // The photo message carries spaces-only text; the file key carries the attachment.
      message.text = "          ";
      AppLog.info(ChatFragment.TAG, "sendPhoto() mh.filekey=" + message.fileKey);
      // The entry is shown before sending, so it appears even if both send attempts fail.
      fragment.getActivity().runOnUiThread(new ShowPhotoMessageRunnable(this, message));
      try
      {
        ChatConversation chat = fragment.getChatChannel(false);
        // A failure on the existing channel falls through to one retry on a re-created one. If the
        // retry throws, the outer catch logs it, and neither caching nor reload runs.
        fragment.sendXmppMessage(chat, message.text, uniqueId, false, message.fileKey, false, 0L);
      }
      catch (Exception e)
      {
        ChatConversation retryChat = fragment.getChatChannel(true);
        fragment.sendXmppMessage(retryChat, message.text, uniqueId, false, message.fileKey, false, 0L);
      }
      // The attachment is cached under the file key only after a send has succeeded.
      FileUtils.cacheFile(((XMPPChatActivity)fragment.getActivity()).getPhotoFile(), this.fileKey);
      // The flag is cleared before the post, so only one reload is queued per pending request.
      if (fragment.reloadPending)
      {
        fragment.reloadPending = false;
        fragment.uiHandler.post(new ReloadChatRunnable(this));
      }
    }
    catch (Exception e)
    {
      // Failures here are only logged, and no failure code is posted to the UI handler.
      AppLog.logValues(ChatFragment.TAG, new Object[] {"XMPPChatActivity.sendVoice() failed in thread ", e });
    }
  }
}
