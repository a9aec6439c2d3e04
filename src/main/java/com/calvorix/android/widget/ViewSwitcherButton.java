/*
 * A Button whose text color switches between two color resources each time setSelected is called.
 */
package com.calvorix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.calvorix.android.R;

/**
 * Button whose text color follows its selected state.
 */
public class ViewSwitcherButton extends Button {

  public ViewSwitcherButton(Context context) {
    super(context);
  }

  public ViewSwitcherButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ViewSwitcherButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // Reads isSelected() after the super call rather than the argument, so the color matches the
    // state the view holds; the color changes only through this method, not at construction.
    if (isSelected()) {
      setTextColor(getContext().getResources().getColor(R.color.switcher_text_selected));
    } else {
      setTextColor(getContext().getResources().getColor(R.color.switcher_text_normal));
    }
  }
}
