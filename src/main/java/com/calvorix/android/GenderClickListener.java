/*
 * Handles a choice in the gender picker. Item 0 stores "m" and item 1 stores "f" in the dialog
 * activity's UserStore, then passes the same value to MainActivity.updateGender. Any other index,
 * such as the third "other" entry, changes nothing.
 */
package com.calvorix.android;

import android.app.Activity;
import android.content.DialogInterface;

import com.calvorix.android.util.UserStore;

class GenderClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final Activity dialogActivity;

    GenderClickListener(MainActivity activity, Activity dialogActivity) {
        this.activity = activity;
        this.dialogActivity = dialogActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        if (item == 0) {
            UserStore.getInstance(dialogActivity).setGender("m");
            activity.updateGender("m");
        } else if (item == 1){
            UserStore.getInstance(dialogActivity).setGender("f");
            activity.updateGender("f");
        }

    }
}
