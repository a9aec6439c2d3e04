/*
 * Shows a just-sent voice message in the sender's fragment; SendVoiceMessageRunnable posts it to
 * the UI thread.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatMessage;

class ShowVoiceMessageRunnable implements Runnable
{
  final SendVoiceMessageRunnable sender;
  final ChatMessage message;
  
  ShowVoiceMessageRunnable(SendVoiceMessageRunnable sender, ChatMessage pMessage)
  {
    this.sender = sender;
    this.message = pMessage;
  }
  
  @Override
  public void run()
  {
    sender.fragment.handleReceivedMessage(this.message);
  }
}
