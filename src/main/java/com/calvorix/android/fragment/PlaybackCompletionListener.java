/*
 * Handles the end of voice playback. It drops the head of the fragment's audio queue, clears the
 * playing flag, posts code 1 to re-show the voice button, and releases the player.
 */
package com.calvorix.android.fragment;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
  final ChatFragment fragment;

  PlaybackCompletionListener(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onCompletion (MediaPlayer mp)
  {
    // The size check keeps an empty queue from throwing on remove(0).
    if (fragment.audioQueue.size() > 0)
      fragment.audioQueue.remove(0);
    fragment.playing = false;
    fragment.uiHandler.sendEmptyMessage(1);
    fragment.player.release();
  }
}
