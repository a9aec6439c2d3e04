package com.calvorix.android.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.calvorix.android.util.Analytics;

/**
 * Key code 66 with action 1 means the Enter key was released. Returning false lets the field still
 * handle the key itself.
 */
class EnterKeyListener implements View.OnKeyListener {
   final ChatFragment owner;

   EnterKeyListener(ChatFragment owner) {
      this.owner = owner;
   }

   public boolean onKey(View view, int keyCode, KeyEvent event) {
      if(event.getKeyCode() == 66 && event.getAction() == 1) {
         Analytics.logEvent("MSG_DONE_KEY_PRESSED");
         this.owner.sendTextMessage();
      }

      return false;
   }
}
