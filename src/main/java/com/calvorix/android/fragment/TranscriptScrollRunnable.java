package com.calvorix.android.fragment;

import android.widget.AbsListView;

/**
 * Runnable that switches the chat fragment's message list to always-scroll transcript mode when
 * run.
 */
class TranscriptScrollRunnable implements Runnable
{
  final ChatFragment fragment;

  TranscriptScrollRunnable(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    // Lets the message list always scroll to its newest row.
    fragment.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
  }
}
