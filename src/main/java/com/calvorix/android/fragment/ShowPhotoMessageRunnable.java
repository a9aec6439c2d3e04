/*
 * Shows a just-sent photo message in the sender's fragment; SendPhotoMessageRunnable posts it to
 * the UI thread.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.ChatMessage;

class ShowPhotoMessageRunnable implements Runnable
{
  final SendPhotoMessageRunnable sender;
  final ChatMessage message;
  
  ShowPhotoMessageRunnable(SendPhotoMessageRunnable sender, ChatMessage pMessage)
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
