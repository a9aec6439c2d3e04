package com.calvorix.android.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds toasts; callers show them.
 */
public final class Toaster {

  private Toaster() {
  }

  public static Toast withMessageResId(Context context, int resId, int duration) {
    return Toast.makeText(context, resId, duration);
  }

  public static Toast withMessageText(Context context, String text, int duration) {
    return Toast.makeText(context, text, duration);
  }
}
