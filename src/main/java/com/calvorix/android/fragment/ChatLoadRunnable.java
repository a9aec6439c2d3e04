package com.calvorix.android.fragment;

import com.calvorix.android.util.AppLog;

/**
 * Checks whether the partner has the app and logs any exception, so a failure does not leave this
 * runnable.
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
      fragment.updatePartnerInstalled();
    }
    catch (Exception e)
    {
      AppLog.logException(ChatFragment.TAG, "", e);
    }
  }
}
