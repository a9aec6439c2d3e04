/*
 * Negative-button handler for the gender picker in MainActivity; any click cancels the dialog,
 * whatever button index arrives.
 */
package com.calvorix.android;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
