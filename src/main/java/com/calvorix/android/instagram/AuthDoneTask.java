package com.calvorix.android.instagram;

/**
 * Closes the sign-in dialog once a token arrived; this close is no request to exit.
 */
class AuthDoneTask implements Runnable {
    final InstagramAuthDialog instagramAuthDialog;

    AuthDoneTask(InstagramAuthDialog instagramAuthDialog) {
        this.instagramAuthDialog = instagramAuthDialog;
    }

    @Override
    public void run() {
        // Set before dismiss, so whatever reacts to the dismiss already sees that a token arrived.
        instagramAuthDialog.tokenReceived = true;
        instagramAuthDialog.dismiss();
    }
}
