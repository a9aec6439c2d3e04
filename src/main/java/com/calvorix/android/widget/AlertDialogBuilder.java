package com.calvorix.android.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * AlertDialog.Builder whose setters chain into the app's own ones (title with icon, touch-outside
 * cancelling).
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
  private boolean canceledOnTouchOutside = true;

  public AlertDialogBuilder(Context context) {
    super(context);
  }

  public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
    this.canceledOnTouchOutside = cancel;
    return this;
  }

  public AlertDialogBuilder setTitle(String title, int iconResId) {
    setTitle(title);
    setIcon(iconResId);
    return this;
  }

  @Override
  public AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
    super.setItems(items, listener);
    return this;
  }

  @Override
  public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
    super.setPositiveButton(textId, listener);
    return this;
  }

  @Override
  public AlertDialog create() {
    AlertDialog dialog = super.create();
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    return dialog;
  }

  /**
   * The caller shows the dialog.
   */
  public Dialog getDialog() {
    return create();
  }
}
