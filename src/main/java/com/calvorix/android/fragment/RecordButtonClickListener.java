/*
 * Toggles voice recording when the record button is clicked. Without an XMPP connection it only
 * shows a "not supported" toast. After the toggle, if voice mode is on, it hides the attachment
 * panel and the keyboard.
 */
package com.calvorix.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.chat.XMPPService;
import com.calvorix.android.util.KeyboardUtils;
import com.calvorix.android.widget.Toaster;

class RecordButtonClickListener implements View.OnClickListener
{
  final ChatFragment fragment;

  RecordButtonClickListener (ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View v)
  {
    // Recording is never toggled while XMPPService reports no connection.
    if (!XMPPService.isConnected())
    {
      Toaster.withMessageResId(this.fragment.getActivity(), R.string.ih_feature_not_supported, Toast.LENGTH_LONG).show();
      return;
    }
    fragment.toggleVoiceRecording();
    // Reads voiceMode after the toggle, so the panel and keyboard are hidden only when recording
    // mode has just turned on.
    if (fragment.voiceMode)
    {
      fragment.attachmentPanel.hide();
      // Marks the keyboard closed in the layout listener before hiding it.
      fragment.layoutListener.keyboardOpened = false;
      KeyboardUtils.hideKeyboard(fragment.inputField);
    }
  }
}
