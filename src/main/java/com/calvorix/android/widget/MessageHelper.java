package com.calvorix.android.widget;

import android.content.Context;

public final class MessageHelper {
  
  /**
   * Shows a fixed-message dialog; title and body come from resource ids.
   */
  public void showMessage(Context context) {
    MessageDialog dialog = new MessageDialog();
    dialog.show(context, 2131165388, 2131165328);

  }

}
