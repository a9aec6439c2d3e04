package com.calvorix.android.instagram;

import android.content.Context;

/**
 * Told about the outcome of the Instagram sign-in dialog.
 */
public interface AccessTokenListener {

    /**
     * Called after the token has been stored.
     */
    void onAccessToken(String token);

    void onLogout(Context context);
}
