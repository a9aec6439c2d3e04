package com.calvorix.android.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog button handler that saves and shares the card view it was created with, whichever button
 * it is attached to; PromoteHelper attaches it only to OK.
 */
class PromoteClickListener implements DialogInterface.OnClickListener {
  final PromoteHelper owner;
  final View cardView;

  PromoteClickListener(PromoteHelper owner, View cardView) {
    this.owner = owner;
    this.cardView = cardView;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.saveAndShare(cardView);
  }
  
}
