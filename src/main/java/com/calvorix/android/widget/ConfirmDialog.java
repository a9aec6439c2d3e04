package com.calvorix.android.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.calvorix.android.R;

/**
 * Asks a yes/no question; onConfirm runs only when the user answers yes.
 */
public abstract class ConfirmDialog implements DialogInterface.OnClickListener {
  private final int titleResId;
  private final int messageResId;
  private final String title;
  private final String message;

  public ConfirmDialog(int titleResId, int messageResId) {
    this.titleResId = titleResId;
    this.messageResId = messageResId;
    this.title = null;
    this.message = null;
  }

  public ConfirmDialog(String title, String message) {
    this.titleResId = 0;
    this.messageResId = 0;
    this.title = title;
    this.message = message;
  }

  public abstract void onConfirm();

  public void show(Context context) {
    AlertDialogBuilder builder = new AlertDialogBuilder(context);
    builder.setTitle(title != null ? title : context.getString(titleResId));
    builder.setMessage(message != null ? message : context.getString(messageResId));
    builder.setPositiveButton(R.string.yes, this);
    builder.setNegativeButton(R.string.no, null);
    builder.getDialog().show();
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      onConfirm();
    }
  }
}
