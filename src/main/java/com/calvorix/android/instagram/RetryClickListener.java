package com.calvorix.android.instagram;

import android.content.DialogInterface;

/**
 * Try again on the sign-in error dialog: loads the sign-in page again.
 */
class RetryClickListener implements DialogInterface.OnClickListener {
    final InstagramAuthWebViewClient client;

    RetryClickListener(InstagramAuthWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The sign-in dialog stays open and loads its page from the start.
        client.instagramAuthDialog.loadAuthPage();
    }
}
