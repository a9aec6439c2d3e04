/*
 * Handles all three rating-dialog buttons by button id: positive opens the store, neutral sends
 * the feedback email, and negative logs a later event and marks rating done only when the
 * never-ask box is ticked. Any other id does nothing.
 */
package com.calvorix.android.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.UserStore;

class RateDialogClickListener implements DialogInterface.OnClickListener {
  final RateDialog owner;
  private Context context;
  private CheckBox neverAskBox;

  public RateDialogClickListener(RateDialog owner, Context context, CheckBox neverAskBox) {
    this.owner = owner;
    this.context = context;
    this.neverAskBox = neverAskBox;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      // "yes" button
      RateDialog.openStore(context);
    } else if (which == DialogInterface.BUTTON_NEUTRAL) {
      // "needs improvement" button
      RateDialog.sendFeedbackEmail(context);
    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
      // "later" button
      if (neverAskBox.isChecked()) {
        // user wants "never ask again"
        UserStore.getInstance(context).setRateDone(true);
      }
      // Logged whether or not the box was ticked; if it was not, the dialog shows again at the
      // next multiple-of-five count.
      Analytics.logEvent("RATE_LATER");
    }
  }
}
