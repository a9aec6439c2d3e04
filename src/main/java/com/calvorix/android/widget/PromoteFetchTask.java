/*
 * Background step of the promo flow: it downloads the user's profile picture into an "images"
 * folder, decodes it and posts a PromoteBitmapTask to the UI thread. Any exception is logged, and
 * the card is then not built.
 */
package com.calvorix.android.widget;

import android.graphics.Bitmap;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ImageFileUtils;
import com.calvorix.android.util.ThreadUtil;

class PromoteFetchTask implements Runnable {

  final PromoteHelper owner;

  PromoteFetchTask(PromoteHelper owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      Bitmap profilePic = ImageFileUtils.decodeFile(
          ImageFileUtils.downloadImage(owner.context, owner.user.getProfilePicUrl(), "images"));
      // The bitmap is handed to the UI thread, where buildPromoCard creates and fills the card's
      // views.
      ThreadUtil.runOnUiThread(new PromoteBitmapTask(this, profilePic));
    } catch (Exception e) {
      AppLog.logException(PromoteHelper.TAG, "", e);
    }
  }
}
