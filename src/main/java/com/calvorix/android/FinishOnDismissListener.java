/*
 * Dialog dismiss listener that finishes the activity, so closing the dialog in any way ends the
 * screen.
 */
package com.calvorix.android;

import android.content.DialogInterface;

class FinishOnDismissListener implements android.content.DialogInterface.OnDismissListener {
    final MainActivity activity;

    FinishOnDismissListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
