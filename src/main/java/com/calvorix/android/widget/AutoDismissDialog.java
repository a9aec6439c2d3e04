package com.calvorix.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Spinner shown while work runs. dismiss is safe after the owning activity has gone, since the
 * work that dismisses it may finish later.
 */
public class AutoDismissDialog extends Dialog {

  public AutoDismissDialog(Context context) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(new ProgressBar(context));
  }

  @Override
  public void dismiss() {
    try {
      super.dismiss();
    } catch (IllegalArgumentException e) {
      // the window was already removed with its activity
    }
  }
}
