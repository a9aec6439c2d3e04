/*
 * Sends a voice recording in two XMPP messages under one UUID. First the file bytes are sent
 * inline as Base64 with the voice flag set. Then the file is uploaded and cached under a derived
 * key, a local entry is shown on the UI thread, and a second message carries that key. Each send
 * is retried once on a re-created channel. Without the "extras" purchase, the user's remaining
 * voice count then drops by one. A "no_free_voice" failure posts code 103.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.instagram.FileUploader;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.chat.ChatConversation;
import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.domain.User;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.FileUtils;

import java.io.File;
import java.util.UUID;

import org.jivesoftware.smack.util.Base64;

class SendVoiceMessageRunnable implements Runnable
{
  final ChatFragment fragment;
  final File voiceFile;
  
  SendVoiceMessageRunnable(ChatFragment fragment, File pVoiceFile)
  {
    this.fragment = fragment;
    this.voiceFile = pVoiceFile;
  }
  
  @Override
  public void run()
  {
    Analytics.logEvent("VOICE_MESSAGE_SEND");
    String uniqueId = UUID.randomUUID().toString();
    try
    {
      ChatConversation chat = fragment.getChatChannel(false);
      // The bytes are read once and encoded again for the retry.
      byte[] voiceBytes = FileUtils.readBytes(this.voiceFile);
      
      try
      {
        // This is the only send with the voice flag set to true; the later key message sends
        // false.
        fragment.sendXmppMessage(chat, Base64.encodeBytes(voiceBytes), uniqueId, true, null, false, 0L);
      }
      catch (Exception e)
      {
        // If this retry also throws, the outer catch runs, and no upload, local entry or key
        // message follows.
        ChatConversation retryChat = fragment.getChatChannel(true);
          fragment.sendXmppMessage(retryChat, Base64.encodeBytes(voiceBytes), uniqueId, true, null, false, 0L);
      }
      // The local entry is built only after the inline audio was sent.
      ChatMessage message = new ChatMessage();
      message.deviceId = CalvorixApp.instagramId;
      
      message.username = InstagramManager.getInstance().getCurrentUser(fragment.getActivity()).getUsername();
      message.isVoice = false;
      message.uniqueId = uniqueId;
      // The key is built from the sender id and the message id; for sender 42 and id abc it is
      // "vc_42_abc.3gp".
      message.fileKey = ("vc_" + CalvorixApp.instagramId + "_" + uniqueId + ".3gp");
      
      // The file is uploaded to the fragment's upload folder, then cached locally under the same
      // key.
      new FileUploader().upload(voiceFile, message.fileKey, fragment.getUploadFolder(), null);
      FileUtils.cacheFile(voiceFile, message.fileKey);
      message.text = "          ";
      AppLog.info(ChatFragment.TAG, "sendVoice() mh.filekey=" + message.fileKey);
      // The local entry appears after the upload, before the key message is sent.
      fragment.getActivity().runOnUiThread(new ShowVoiceMessageRunnable(this, message));
      try
      {
        // A fresh channel is fetched for the key message rather than reusing the one from the
        // first send.
        ChatConversation keyChat = fragment.getChatChannel(false);
        fragment.sendXmppMessage(keyChat, message.text, uniqueId, false, message.fileKey, false, 0L);
      }
      catch (Exception e)
      {
        ChatConversation retryKeyChat = fragment.getChatChannel(true);
        fragment.sendXmppMessage(retryKeyChat, message.text, uniqueId, false, message.fileKey, false, 0L);
      }
      // The count drops only after both sends succeeded, and only when a self user is available.
      if (!BillingManager.getInstance().isPurchased("extras"))
      {
        User user = InstagramManager.getInstance().getSelfUser();
        if (user != null)
          user.setRemainingvc(user.getRemainingvc() - 1);
      }
    }
    catch (Exception e)
    {
      AppLog.logValues(ChatFragment.TAG, new Object[] {"sendVoice() failed in thread ", e });
      // Only this exact failure text posts code 103, which the handler answers with
      // checkRecordPermission; other failures are only logged.
      if ((e.getMessage() != null) && (e.getMessage().equals("no_free_voice")))
        fragment.uiHandler.sendEmptyMessage(103);
    }
  }
}
