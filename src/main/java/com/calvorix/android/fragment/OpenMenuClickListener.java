/*
 * Collapses the attachment panel, clears the keyboard-open flag and hides the keyboard from the
 * input field. Only then does it open the chat activity's menu, so neither the panel nor the
 * keyboard stays over it.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.chat.XMPPChatActivity;
import com.calvorix.android.util.KeyboardUtils;

class OpenMenuClickListener implements View.OnClickListener {
   final ChatFragment owner;

   OpenMenuClickListener(ChatFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      this.owner.attachmentPanel.collapse();
      this.owner.layoutListener.keyboardOpened = false;
      KeyboardUtils.hideKeyboard(this.owner.inputField);
      ((XMPPChatActivity)this.owner.getActivity()).openMenu();
   }
}
