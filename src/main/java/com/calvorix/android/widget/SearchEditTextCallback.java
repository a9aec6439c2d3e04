package com.calvorix.android.widget;

/**
 * Callback for search text changes and triggered searches
 */
public abstract class SearchEditTextCallback {
  /**
   * Search change listener
   */
  public void onTextChanged(SearchEditText searchEditText, CharSequence s, int start, int before, int count) {}

  /**
   * Search was triggered
   * 
   * @param query query that was requested
   */
  public abstract void onSearch(SearchEditText searchEditText, String query);
}
