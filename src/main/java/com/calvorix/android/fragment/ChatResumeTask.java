/*
 * Resumes the chat channel that the fragment returns for false, and logs any exception instead of
 * letting it leave the runnable.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.util.AppLog;

class ChatResumeTask implements Runnable {
   final ChatFragment owner;

   ChatResumeTask(ChatFragment owner) {
      this.owner = owner;
   }

   public void run() {
      try {
         this.owner.getChatChannel(false).resume();
      } catch (Exception e) {
         AppLog.logException(ChatFragment.TAG, "", e);
      }

   }
}
