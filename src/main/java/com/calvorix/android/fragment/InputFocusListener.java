package com.calvorix.android.fragment;

import android.view.View;

/**
 * Only acts while the menu is visible. The layout listener is active only when the panel state is
 * GONE, and voice mode keeps the panel closed.
 */
class InputFocusListener implements View.OnFocusChangeListener {
   final ChatFragment owner;

   InputFocusListener(ChatFragment owner) {
      this.owner = owner;
   }

   public void onFocusChange(View view, boolean hasFocus) {
      if(this.owner.menuVisible) {
         if(hasFocus) {
            if(this.owner.attachmentPanel.getVisibility() == View.GONE) {
               this.owner.layoutListener.hideOnClose = true;
            } else {
               this.owner.layoutListener.hideOnClose = false;
            }

            if(!this.owner.voiceMode) {
               this.owner.attachmentPanel.expand();
            }
         } else {
            this.owner.layoutListener.hideOnClose = false;
         }
      }

   }
}
