package com.calvorix.android.fragment;

class ShowPromptRunnable implements Runnable
{
  final ChatFragment fragment;

  ShowPromptRunnable(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    // Acts as if position 2 had been selected.
    fragment.onPositionSelected(2);
  }
}
