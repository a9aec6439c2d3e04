/*
 * A PreferenceCategory whose header row is restyled each time it is bound, with a custom
 * background and a medium, bold, white title.
 */
package com.calvorix.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calvorix.android.R;

public class IhPreferenceCategory extends PreferenceCategory {

  public IhPreferenceCategory(Context context) {
    super(context);
  }

  public IhPreferenceCategory(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public IhPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Apply custom styling when binding to the view
   */
  @Override
  protected void onBindView(View view) {
    // The super call comes first so the default binding fills in the title before the styling
    // below overrides it.
    super.onBindView(view);
    view.setBackgroundResource(R.drawable.preference_category_bg);
    TextView title = (TextView) view.findViewById(android.R.id.title);
    // Order matters: the text appearance can set its own typeface and color, so the bold typeface
    // and white color are applied after it.
    title.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
    title.setTypeface(Typeface.DEFAULT_BOLD);
    title.setTextColor(Color.WHITE);
  }
}
