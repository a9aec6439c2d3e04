/*
 * Logs an analytics event for the send button, then asks the fragment to send the typed text.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;

class SendButtonClickListener implements View.OnClickListener
{
  final ChatFragment fragment;

  SendButtonClickListener(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View v)
  {
    Analytics.logEvent("MSG_SEND_BUTTON_PRESSED");
    fragment.sendTextMessage();
  }
}
