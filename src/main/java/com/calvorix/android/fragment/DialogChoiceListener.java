/*
 * Handles a choice in the photo source dialog. The flag given when it is built picks the camera or
 * the photo picker on the host activity.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

import com.calvorix.android.chat.BaseChatActivity;

class DialogChoiceListener implements DialogInterface.OnClickListener
{
  final ChatFragment fragment;
  final boolean useCamera;
  
  DialogChoiceListener (ChatFragment fragment, boolean useCamera)
  {
    this.fragment = fragment;
    this.useCamera = useCamera;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The host activity must be a BaseChatActivity, or the cast throws; the clicked index in which
    // is not read.
    if (useCamera)
    {
      ((BaseChatActivity) fragment.getActivity()).showCamera();
      return;
    }
    ((BaseChatActivity) fragment.getActivity()).showPhotoPicker();
  }
}
