/*
 * Forwards the dialog's dismiss event to InstagramAuthDialog.dismiss, so any way of closing stops
 * the WebView and runs the exit check.
 */
package com.calvorix.android.instagram;

import android.content.DialogInterface;

class InstagramAuthDismissListener implements DialogInterface.OnDismissListener {
    final InstagramAuthDialog instagramAuthDialog;

    InstagramAuthDismissListener(InstagramAuthDialog instagramAuthDialog) {
        this.instagramAuthDialog = instagramAuthDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        instagramAuthDialog.dismiss();
    }
}
