/*
 * Switches between the soft keyboard and the owner's attachment panel on each click, using the
 * keyboard state tracked by the owner's layout listener.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.KeyboardUtils;

class EmoticonToggleClickListener implements View.OnClickListener {
    final ChatFragment owner;

    EmoticonToggleClickListener(ChatFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // keyboardOpened is cleared before the keyboard is hidden, so the layout listener's close
        // branch does not also act on the panel; the panel is expanded here instead.
        if (owner.layoutListener.keyboardVisible) {
            owner.layoutListener.keyboardOpened = false;
            KeyboardUtils.hideKeyboard(owner.inputField);
            owner.attachmentPanel.expand();
        } else {
            if (owner.attachmentPanel.isVisible()) {
                owner.attachmentPanel.hide();
                KeyboardUtils.showKeyboard(owner.inputField);
            } else {
                owner.attachmentPanel.expand();
            }
        }
    }
}
