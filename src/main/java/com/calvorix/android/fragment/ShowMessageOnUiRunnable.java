/*
 * Shows a just-sent text message in the sender's fragment; SendTextMessageRunnable posts it to the
 * UI thread.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatMessage;

class ShowMessageOnUiRunnable implements Runnable
{
  final SendTextMessageRunnable sender;
  final ChatMessage message;
  
  ShowMessageOnUiRunnable(SendTextMessageRunnable sender, ChatMessage pMessage)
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
