package com.calvorix.android.fragment;

import android.view.View;

/**
 * Toggles the attachment panel and, before toggling, tells the layout listener whether the panel
 * should hide when the keyboard closes.
 */
class ToggleBarClickListener implements View.OnClickListener
{
  final ChatFragment fragment;

  ToggleBarClickListener(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View v)
  {
    // If the panel is GONE and about to open, hideOnClose is set to true. If it is already
    // showing, hideOnClose is cleared before it is toggled.
    if (fragment.attachmentPanel.getVisibility() == View.GONE)
      fragment.layoutListener.hideOnClose = true;
    else
      fragment.layoutListener.hideOnClose = false;
    fragment.attachmentPanel.togglePanel();
  }
}
