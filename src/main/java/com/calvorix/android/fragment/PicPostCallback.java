/*
 * Receives photo upload results. A success sends the uploaded key as a chat attachment. A failure
 * posts code 20 so the fragment shows the upload error on the handler thread. A cancel is only
 * logged.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.instagram.UploadListener;
import com.calvorix.android.util.AppLog;

class PicPostCallback implements UploadListener
{
  final ChatFragment fragment;

  PicPostCallback(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onUploadSuccess(String key)
  {
    AppLog.info(ChatFragment.TAG, "XMPPChatActivity pic posted: " + key);
    fragment.sendAttachment(key);
  }
  
  @Override
  public void onUploadFailed(String error)
  {
    // Failure can arrive off the UI thread, so it goes through uiHandler; the error text is not
    // used.
    fragment.uiHandler.sendEmptyMessage(20);
  }
  
  @Override
  public void onUploadCancelled() {
	  AppLog.info(ChatFragment.TAG, "XMPPChatActivity pic post cancelled");
  }
}
