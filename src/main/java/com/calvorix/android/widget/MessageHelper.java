/*
 * Shows the about-us text in a new MessageDialog, titled with the about title string, on each
 * call.
 */
package com.calvorix.android.widget;

import android.content.Context;

import com.calvorix.android.R;

public final class MessageHelper {
  
  public void showMessage(Context context) {
    MessageDialog dialog = new MessageDialog();
    dialog.show(context, R.string.ih_settings_about_title, R.string.ih_about_us);

  }

}
