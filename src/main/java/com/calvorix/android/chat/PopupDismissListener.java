/*
 * Forwards a PopupWindow dismissal to its owning ChatListPopup by calling that popup's dismiss().
 */
package com.calvorix.android.chat;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ChatListPopup owner;

    PopupDismissListener(final ChatListPopup popup) {
        super();
        this.owner = popup;
    }

    @Override
    public void onDismiss() {
        this.owner.dismiss();
    }
}
