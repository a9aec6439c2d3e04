package com.calvorix.android.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.calvorix.android.util.Analytics;

/**
 * Sends the message when the Enter key is released. Returning false lets the field still
 * handle the key itself.
 */
class EnterKeyListener implements View.OnKeyListener {
   final ChatFragment owner;

   EnterKeyListener(ChatFragment owner) {
      this.owner = owner;
   }

   public boolean onKey(View view, int keyCode, KeyEvent event) {
      if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
         Analytics.logEvent("MSG_DONE_KEY_PRESSED");
         this.owner.sendTextMessage();
      }

      return false;
   }
}
