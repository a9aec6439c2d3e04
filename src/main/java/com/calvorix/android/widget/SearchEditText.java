package com.calvorix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Search field: reports every text change and the search key (IME search or enter) to its
 * SearchEditTextCallback.
 */
public class SearchEditText extends EditText implements TextView.OnEditorActionListener {
  private SearchEditTextCallback callback;

  public SearchEditText(Context context) {
    super(context);
    init();
  }

  public SearchEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    setSingleLine(true);
    setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    setOnEditorActionListener(this);
    setOnLongClickListener(new SearchLongClickListener(this));
  }

  /**
   * Null stops the reports.
   */
  public void setOnFilterTextListener(SearchEditTextCallback callback) {
    this.callback = callback;
  }

  public String getSearchString() {
    return getText().toString().trim();
  }

  public void clearText() {
    setText("");
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int before, int count) {
    super.onTextChanged(text, start, before, count);
    if (callback != null) {
      callback.onTextChanged(this, text, start, before, count);
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
        && event.getAction() == KeyEvent.ACTION_DOWN;
    if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
      return false;
    }
    if (callback != null) {
      callback.onSearch(this, getSearchString());
    }
    return true;
  }
}
