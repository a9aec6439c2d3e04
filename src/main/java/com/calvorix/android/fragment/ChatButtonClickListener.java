/*
 * Forwards a click on its view to fragment.showPhotoSourceDialog(), passing nothing from the
 * clicked view.
 */
package com.calvorix.android.fragment;

import android.view.View;

class ChatButtonClickListener implements View.OnClickListener
{
  final ChatFragment fragment;

  ChatButtonClickListener(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View v)
  {
    fragment.showPhotoSourceDialog();
  }
}
