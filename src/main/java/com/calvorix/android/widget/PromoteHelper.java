/*
 * Builds a shareable profile card for one user and hands it to the system share chooser.
 * promoteMyself checks connectivity and starts PromoteFetchTask off the main thread. That task
 * downloads the picture and posts PromoteBitmapTask, which calls buildPromoCard on the UI thread
 * to fill the card layout and show it in a dialog. The OK button's PromoteClickListener calls
 * saveAndShare, which renders the view to a JPEG in the external cache and opens the chooser. The
 * helper tasks read the user and context fields, so both must stay set for the whole flow.
 */
package com.calvorix.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.MainActivity;
import com.calvorix.android.R;
import com.calvorix.android.domain.User;
import com.calvorix.android.imagecache.CacheDirectoryUtil;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ImageFileUtils;
import com.calvorix.android.util.NetworkUtil;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.util.ThreadUtil;

import java.io.File;

public final class PromoteHelper {
  /**
   * Package-visible so the fetch and bitmap tasks log under the same tag, which the static block
   * registers once per class load.
   */
  final static String TAG = PromoteHelper.class.getSimpleName();
  User user;
  Context context;

  static {
    AppLog.registerTag(TAG);
  }
  
  public PromoteHelper(Context context, User user) {
    this.user = user;
    this.context = context;
  }

  /**
   * Static starting values that each buildPromoCard call overwrites with the card background's
   * intrinsic size, so all instances share the size from the last call.
   */
  private static int cardWidth = 612;
  private static int cardHeight = 1021;

  // build the promo card from the profile picture and show it in a dialog
  void buildPromoCard(Bitmap profilePic) {
    final Drawable cardBackground = context.getResources().getDrawable(R.drawable.promo_card_bg);
    cardWidth = cardBackground.getIntrinsicWidth();
    cardHeight = cardBackground.getIntrinsicHeight();

    final LayoutInflater layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View view = layoutInflater.inflate(R.layout.promo_card, null);
    // Layout params and layout(0, 0, w, h) give the card, inflated without a parent, the
    // background's intrinsic size before it is placed in the dialog.
    view.setLayoutParams(new ViewGroup.LayoutParams(cardWidth, cardHeight));
    view.layout(0, 0, cardWidth, cardHeight);
    ImageView profile = (ImageView) view.findViewById(R.id.profilePhotoImageView);
    TextView username = (TextView) view.findViewById(R.id.usernameTextView);
    TextView fullname = (TextView) view.findViewById(R.id.fullnameTextView);
    TextView bio = (TextView) view.findViewById(R.id.bioTextView);
    TextView website = (TextView) view.findViewById(R.id.websiteTextView);

    profile.setImageBitmap(profilePic);
    // The username gets a leading "@"; the other fields go through nullToEmpty, so a missing full
    // name, bio or website shows as blank.
    username.setText("@" + user.getUsername());
    fullname.setText(StringUtils.nullToEmpty(user.getFullName()));
    bio.setText(StringUtils.nullToEmpty(user.getBio()));
    website.setText(StringUtils.nullToEmpty(user.getWebsite()));

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setView(view);
    // The listener keeps this inflated view, so the saved image is the card the user saw; Cancel
    // has no listener and only dismisses the dialog.
    builder.setPositiveButton(R.string.ok, new PromoteClickListener(this, view));
    builder.setNegativeButton(R.string.cancel, null);
    builder.create().show();
  }

  void saveAndShare(View promoCard) {
    // Without an external cache directory nothing is written; the user sees a long request-error
    // toast and an analytics event is logged.
    if (!CacheDirectoryUtil.hasExternalCacheDir(context)) {
      Toaster.withMessageResId(context, R.string.request_error, Toast.LENGTH_LONG).show();
      Analytics.logEvent("NO_EXTERNAL_CACHE_DIR_FOR_PROMOTE");
    } else {
      Bitmap bitmap = ImageFileUtils.viewToBitmap(promoCard);
      String cacheDirectory = CacheDirectoryUtil.getExternalCacheDir(context).getPath();
      // The file name is fixed, so each share overwrites the previous card image.
      File imagePath = new File(cacheDirectory + File.separator + "promote_me.jpg");
      try {
        // Saving and sharing sit in one try block, so a failed save skips sharing and is only
        // logged.
        ImageFileUtils.saveBitmap(bitmap, imagePath);
        shareImageFile(imagePath);
      } catch (Exception e) {
        AppLog.logException(TAG, "saveViewAsImage failed bitmap=" + bitmap, e);
      }
    }
  }

  public void promoteMyself() throws Exception {
    // Throws before any thread starts, so callers must catch it to report the offline case.
    if (!NetworkUtil.isConnected(context)) {
      throw new Exception("Cannot promote myself; not connected to internet.");
    }
    ThreadUtil.runAsync(new PromoteFetchTask(this));
  }

  private void shareImageFile(File selectedImage) {
    final Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(selectedImage));
      intent.setType("image/jpeg");
    } catch (Exception e) {
      AppLog.logException(TAG, "", e);
    }
    // shareImageWithText builds and starts its own intent with the same file stream and type, plus
    // the promo text.
    shareImageWithText(selectedImage);// instead of above image share with text
  }

  private void shareImageWithText(File selectedImage) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(selectedImage));
      intent.setType("image/jpeg");
    } catch (Exception e) {
      AppLog.logException(TAG, "", e);
    }
    // add text after image share
    intent.putExtra(Intent.EXTRA_TITLE, CalvorixApp.context.getString(R.string.ih_im_on_calvorix) + " http://app.example");
    intent.putExtra(Intent.EXTRA_SUBJECT, CalvorixApp.context.getString(R.string.ih_im_on_calvorix) + " http://app.example");
    intent.putExtra(Intent.EXTRA_TEXT, CalvorixApp.context.getString(R.string.ih_im_on_calvorix) + " http://app.example");

    // The chooser is started from MainActivity's instance rather than the stored context, so that
    // instance must exist when sharing happens.
    MainActivity.getInstance().startActivity(
        Intent.createChooser(intent, MainActivity.getInstance().getString(R.string.share)));
  }

}
