/*
 * UI-thread step of the promo flow: it takes the bitmap decoded by PromoteFetchTask and passes it
 * to the owning PromoteHelper's buildPromoCard, logging any exception instead of throwing it.
 */
package com.calvorix.android.widget;

import android.graphics.Bitmap;

import com.calvorix.android.util.AppLog;

class PromoteBitmapTask implements Runnable {
  final PromoteFetchTask fetchTask;
  final Bitmap bitmap;

  PromoteBitmapTask(PromoteFetchTask fetchTask, Bitmap bitmap) {
    this.fetchTask = fetchTask;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    // Catching here keeps a card-building failure from propagating out of the Runnable that was
    // posted to the UI thread.
    try {
      fetchTask.owner.buildPromoCard(bitmap);
    } catch (Exception e) {
      AppLog.logException(PromoteHelper.TAG, "", e);
    }
  }
}
