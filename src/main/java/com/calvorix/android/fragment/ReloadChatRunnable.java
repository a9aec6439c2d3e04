/*
 * Restarts the chat screen when run; the host activity must be an XMPPChatActivity.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.chat.XMPPChatActivity;

class ReloadChatRunnable implements Runnable
{
  final SendPhotoMessageRunnable sender;

  ReloadChatRunnable (SendPhotoMessageRunnable sender)
  {
    this.sender = sender;
  }
  
  @Override
  public void run()
  {
    ((XMPPChatActivity)sender.fragment.getActivity()).restartActivity();
  }
}
