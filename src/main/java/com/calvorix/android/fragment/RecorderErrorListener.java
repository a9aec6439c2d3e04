/*
 * Logs a MediaRecorder error code and stops recording through the fragment if a recording is in
 * progress.
 */
package com.calvorix.android.fragment;

import android.media.MediaRecorder;

import com.calvorix.android.util.AppLog;

class RecorderErrorListener implements MediaRecorder.OnErrorListener
{
  final ChatFragment fragment;

  RecorderErrorListener(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onError (MediaRecorder mr, int what, int extra)
  {
    AppLog.info(ChatFragment.TAG, "XMPPChatActivity _recorder error while recording: " + what);
    // The recording flag guard means an error after recording has stopped does not call
    // stopRecording again.
    if (fragment.recording)
    {
      fragment.stopRecording();
    }
  }
}
