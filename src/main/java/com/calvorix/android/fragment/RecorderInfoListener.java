/*
 * Watches MediaRecorder info events during a voice recording. Reaching the maximum duration stops
 * the recording through the fragment; any other info code is only logged.
 */
package com.calvorix.android.fragment;

import android.media.MediaRecorder;

import com.calvorix.android.util.AppLog;

class RecorderInfoListener implements MediaRecorder.OnInfoListener
{
  final ChatFragment fragment;

  RecorderInfoListener(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onInfo (MediaRecorder mr, int what, int extra)
  {
    // Only the max-duration event ends the recording; events such as max file size are logged and
    // recording continues.
    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
    {
      AppLog.info(ChatFragment.TAG, "XMPPChatActivity.startRecorder() _recorder info while recording: MAX duration reached");
      fragment.stopRecording();
    } else
    {
      AppLog.info(ChatFragment.TAG, "XMPPChatActivity.startRecorder() _recorder info while recording: " + what);
    }
  }

}
