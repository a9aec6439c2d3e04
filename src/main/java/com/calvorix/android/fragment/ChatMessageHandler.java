/*
 * Runs on the thread whose Looper this Handler is bound to and turns integer message codes into
 * chat UI changes on the fragment. Background runnables and media listeners in this package post
 * the codes, such as 1 after playback, 20 on upload failure, and 102 and 103 on send failures.
 */
package com.calvorix.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.widget.Toaster;

class ChatMessageHandler extends Handler
{
  final ChatFragment fragment;

  ChatMessageHandler(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    // Codes with no case here are dropped by the default branch.
    switch (msg.what)
    {
    default: 
    	break;
    // Sent by SendTextMessageRunnable when a send fails; the toast is skipped while the app is in
    // the background or shutting down.
    case 102: 
    	if ((!CalvorixApp.inBackground) && (!CalvorixApp.shuttingDown)) {
    		Toaster.withMessageResId(fragment.getActivity(), R.string.failed, Toast.LENGTH_SHORT).show();
    	}
    	break;
	// Sent by SendVoiceMessageRunnable when the failure message is "no_free_voice".
	case 103: 
		fragment.checkRecordPermission();
		break;
    case 0: 
      fragment.voiceButton.setVisibility(View.GONE);
      fragment.voiceButton.setEnabled(false);      
      break;
    case 1: 
      fragment.voiceButton.setVisibility(View.VISIBLE);
      fragment.voiceButton.setEnabled(true);    	
    	break;
    // msg.obj must hold a ChatMessage, or the cast throws.
    case 8: 
      fragment.handleReceivedMessage((ChatMessage)msg.obj);
    	break;

       
    case 14: 
      fragment.updatePartnerStatus(true);
    	break;
    case 15: 
      fragment.updatePartnerStatus(false);
    	break;
    case 20: 
	fragment.showPhotoUploadFailed();
	break;
    }
  }
}
