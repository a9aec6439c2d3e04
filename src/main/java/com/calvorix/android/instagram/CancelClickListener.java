package com.calvorix.android.instagram;

import android.content.DialogInterface;

/**
 * Cancel on the sign-in error dialog: closes the sign-in dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final InstagramAuthWebViewClient client;

    CancelClickListener(InstagramAuthWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the error dialog first, then the sign-in dialog behind it.
        dialog.dismiss();
        client.instagramAuthDialog.dismiss();
    }
}
