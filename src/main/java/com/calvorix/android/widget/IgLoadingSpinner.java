/*
 * A SpinnerView that uses the loading_spinner drawable as its background and sizes itself to that
 * drawable's intrinsic dimensions, ignoring the parent's measure specs.
 */
package com.calvorix.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.calvorix.android.R;

/**
 * A loading spinner for IG
 */
public class IgLoadingSpinner extends com.calvorix.android.view.SpinnerView {
  public IgLoadingSpinner(Context context) {
    super(context);
    initBackground();
  }

  public IgLoadingSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    initBackground();
  }

  public IgLoadingSpinner(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initBackground();
  }

  private void initBackground() {
    setBackgroundResource(R.drawable.loading_spinner);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Both specs are ignored; this relies on every constructor having set the background first,
    // because getBackground() would otherwise return nothing to measure.
    setMeasuredDimension(getBackground().getIntrinsicWidth(), getBackground().getIntrinsicHeight());
  }
}
