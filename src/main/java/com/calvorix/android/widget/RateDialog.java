/*
 * Asks the user now and then to rate the app and handles the answer. show counts each call in
 * UserStore. When the device is online, the prompt has not been answered and the count is a
 * multiple of five, it shows a dialog with rate, needs-improvement and later buttons that share
 * one RateDialogClickListener. openStore and sendFeedbackEmail are the actions that listener
 * triggers; each marks rating done only after its activity starts.
 */
package com.calvorix.android.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvorix.android.R;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.NetworkUtil;
import com.calvorix.android.util.UserStore;

public final class RateDialog {


  public void show(Context context) {
    // Catching Throwable means any failure, errors included, only logs; the log tag is registered
    // on this path just before logging.
    try {
      showRatingPrompt(context);
    } catch (Throwable e) {
      // guard against any failure while showing the dialog
      AppLog.registerTag(RateDialog.class.getSimpleName());
      AppLog.error("RateDialog failed to show", e);
    }
  }

  // ask the user to rate the app
  private void showRatingPrompt(final Context context) {
    if (NetworkUtil.isConnected(context)) {
      final UserStore store = UserStore.getInstance(context);
     
      // The counter is incremented before the done check, so it keeps growing on every online call
      // even after the user has answered.
      store.incrementRateCounter();
      // user already answered the prompt, do nothing
      if (store.isRateDone()) {
        return;
      }
      // only ask every fifth time
      if (store.getRateCounter() % 5 != 0) {
        return;
      }
      final AlertDialogBuilder builder = new AlertDialogBuilder(context);
      // Both calls aim to keep the dialog open until one of its buttons is pressed.
      builder.setCancelable(false);
      builder.setCanceledOnTouchOutside(false);
      final String appName = context.getString(R.string.app_name);
      View dialogView = LayoutInflater.from(context).inflate(R.layout.rate_dialog, null);
      builder.setView(dialogView);

      String rateAppTitle = context.getString(R.string.APPIRATER_MESSAGE_TITLE, appName);
      builder.setTitle(rateAppTitle, R.drawable.sticker_0e7);

      TextView messageView = (TextView) dialogView.findViewById(R.id.textView2);
      messageView.setText(context.getString(R.string.APPIRATER_MESSAGE, appName));

      CheckBox neverAskCheckbox = (CheckBox) dialogView.findViewById(R.id.neverAskCheckbox);
      // One listener serves all three buttons and tells them apart by the which argument; it holds
      // the checkbox so the later button can read it.
      RateDialogClickListener listener = new RateDialogClickListener(this, context, neverAskCheckbox);
      builder.setPositiveButton(context.getString(R.string.APPIRATER_RATE_BUTTON, appName), listener);
      builder.setNeutralButton(R.string.ih_needs_improvement, listener);
      builder.setNegativeButton(R.string.APPIRATER_RATE_LATER, listener);
      builder.create().show();
    }
  }

  public static void openStore(Context context) {
    Intent intent =
        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    try {
      context.startActivity(intent);
      // Rating is marked done only if startActivity did not throw; when no store app can handle
      // the intent, the failure is dropped and the prompt stays on its schedule.
      UserStore.getInstance(context).setRateDone(true);
      Analytics.logEvent("RATE_NOW");
    } catch (Throwable e) {
    }
  }

  public static void sendFeedbackEmail(Context context) {
    // Starts empty so the feedback text still builds if the package info lookup fails.
    String versionName = "";
    try {
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      versionName = packageInfo.versionName;
    } catch (Exception e) {
      // ignore this failure case.
    }
    
    Intent emailIntent = new Intent(Intent.ACTION_SEND);
    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@app.example"});
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ih_needs_improvement));
    // The body is the feedback string, a space, the version name, and then the device brand and
    // model in parentheses.
    emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.ih_feedback_text) + " "
        + versionName + " (" + getDeviceInfo() + ")");
    emailIntent.setType("plain/text");
    try {
      context.startActivity(emailIntent);
      UserStore.getInstance(context).setRateDone(true);
      Analytics.logEvent("RATE_NEEDS_IMPROVEMENT");
    } catch (Throwable e) {
    }
  }

  private static String getDeviceInfo() {
    // This fallback is returned only if reading the Build fields throws.
    String deviceInfo = "NoNameDevice";
    try {
      deviceInfo = Build.BRAND + " " + Build.MODEL;
    } catch (Throwable e) {
        // ignore
    }
    return deviceInfo;
  }
}
