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
    // 2 is the always-scroll transcript mode.
    fragment.setTranscriptMode(2);
  }
}
