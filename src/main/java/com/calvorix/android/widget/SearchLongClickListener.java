package com.calvorix.android.widget;

import android.view.View;

/**
 * Long-click handler that returns true for every long press, which consumes it so the view's
 * default long-click behavior does not run.
 */
class SearchLongClickListener implements View.OnLongClickListener {
  final SearchEditText editText;

  SearchLongClickListener(SearchEditText editText) {
    this.editText = editText;
  }

  @Override
  public boolean onLongClick(View v) {
    // consume long clicks
    return true;
  }
}
