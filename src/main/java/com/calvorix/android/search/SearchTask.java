package com.calvorix.android.search;

import com.calvorix.android.util.AbstractCallback;
import com.calvorix.android.util.ThreadUtil;

import java.util.ArrayList;

/**
 * Runs one search at a time off the UI thread and hands the results to the callback on the UI
 * thread; a new search cancels the one before.
 */
public abstract class SearchTask {
  final AbstractCallback callback;
  /**
   * The placeholder has a null query, so getRequest and the first search's cancel never see null.
   */
  private SearchRequest request = new SearchRequest(this, null);

  protected SearchTask(AbstractCallback callback) {
    this.callback = callback;
  }

  /**
   * The last search; one that never ran is not running.
   */
  public SearchRequest getRequest() {
    return request;
  }

  public void search(String query) {
    // Cancelled before being replaced, so an older search that finishes later delivers nothing.
    request.cancel();
    request = new SearchRequest(this, query);
    // onStart runs on the calling thread before the fetch begins.
    callback.onStart();
    ThreadUtil.runAsync(request);
  }

  /**
   * Runs the query against the server; called off the UI thread.
   */
  protected abstract ArrayList<?> fetch(String query) throws Exception;
}
