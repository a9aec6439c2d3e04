package com.calvorix.android.widget;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * One settings row: the row view with an optional title, subtitle and checkbox, looked up by id
 * inside the row (an id of 0 means the row has none).
 */
public class RowHolder {
  private final View row;
  private final TextView title;
  private final TextView subtitle;
  private final CompoundButton checkbox;

  public RowHolder(View row) {
    this(row, 0, 0, 0);
  }

  public RowHolder(View row, int titleId, int subtitleId) {
    this(row, titleId, subtitleId, 0);
  }

  public RowHolder(View row, int titleId, int subtitleId, int checkboxId) {
    this.row = row;
    this.title = titleId == 0 ? null : (TextView) row.findViewById(titleId);
    this.subtitle = subtitleId == 0 ? null : (TextView) row.findViewById(subtitleId);
    this.checkbox = checkboxId == 0 ? null : (CompoundButton) row.findViewById(checkboxId);
    // The row takes the clicks, so a tap on the checkbox itself does not toggle it on its own.
    if (checkbox != null) {
      checkbox.setClickable(false);
      checkbox.setFocusable(false);
    }
  }

  public void setClickListener(View.OnClickListener listener) {
    row.setOnClickListener(listener);
  }

  public void setTitle(int resId) {
    title.setText(resId);
  }

  public void setSubtitle(int resId) {
    subtitle.setText(resId);
  }

  public void setSubtitleText(String text) {
    subtitle.setText(text);
  }

  public boolean isChecked() {
    return checkbox != null && checkbox.isChecked();
  }

  public void setChecked(boolean checked) {
    checkbox.setChecked(checked);
  }
}
