/*
 * Wraps one query of a SearchTask as a Runnable. run calls fetch on the current thread, then posts
 * a SearchResultTask to the UI thread unless cancelled. Both flags are volatile because cancel and
 * run may touch them from different threads.
 */
package com.calvorix.android.search;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

import java.util.ArrayList;

/**
 * One search query in flight; a cancelled request delivers nothing.
 */
public class SearchRequest implements Runnable {
  private static final String TAG = SearchRequest.class.getSimpleName();

  final SearchTask task;
  final String query;
  private volatile boolean running;
  volatile boolean cancelled = false;

  SearchRequest(SearchTask task, String query) {
    this.task = task;
    this.query = query;
    // A request built with a null query, such as SearchTask's initial one, reports not running
    // from the start.
    this.running = query != null;
    AppLog.registerTag(TAG);
  }

  public boolean isRunning() {
    return running;
  }

  public void cancel() {
    cancelled = true;
    running = false;
  }

  @Override
  public void run() {
    ArrayList<?> result = null;
    try {
      result = task.fetch(query);
    } catch (Exception e) {
      AppLog.logException(TAG, "search failed: " + query, e);
    }
    // Cleared before the cancel check, so isRunning turns false once fetch ends, whether it
    // succeeded or failed.
    running = false;
    if (!cancelled) {
      ThreadUtil.runOnUiThread(new SearchResultTask(this, result));
    }
  }
}
