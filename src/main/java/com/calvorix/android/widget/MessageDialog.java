package com.calvorix.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calvorix.android.R;

/**
 * A message with one OK button. A title of 0 or null shows none.
 */
public class MessageDialog {
  private DialogInterface.OnClickListener listener;
  private DialogInterface.OnDismissListener dismissListener;

  public MessageDialog() {
  }

  /**
   * Called when OK is pressed.
   */
  public void setListener(DialogInterface.OnClickListener listener) {
    this.listener = listener;
  }

  public MessageDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
    this.dismissListener = dismissListener;
    return this;
  }

  public void show(Context context, int titleResId, int messageResId) {
    show(context, titleResId == 0 ? null : context.getString(titleResId), context.getString(messageResId));
  }

  public void show(Context context, String title, String message) {
    AlertDialogBuilder builder = new AlertDialogBuilder(context);
    if (title != null) {
      builder.setTitle(title);
    }
    builder.setMessage(message);
    builder.setPositiveButton(R.string.ok, listener);
    Dialog dialog = builder.getDialog();
    dialog.setOnDismissListener(dismissListener);
    dialog.show();
  }
}
