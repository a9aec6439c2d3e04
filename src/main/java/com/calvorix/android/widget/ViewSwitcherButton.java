package com.calvorix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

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
    if (isSelected()) {
      setTextColor(getContext().getResources().getColor(2131492883));
    } else {
      setTextColor(getContext().getResources().getColor(2131492884));
    }
  }
}
