package com.calvorix.android.fragment;

import com.calvorix.android.util.AppLog;

/**
 * Loads the chat and logs any exception, so a failure does not leave this runnable.
 */
class ChatLoadRunnable implements Runnable
{
  final ChatFragment fragment;

  ChatLoadRunnable(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    try
    {
      fragment.addPartnerToRosterIfNecessary();
    }
    catch (Exception e)
    {
      AppLog.logException(ChatFragment.TAG, "", e);
    }
  }
}
