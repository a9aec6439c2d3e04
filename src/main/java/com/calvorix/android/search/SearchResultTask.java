package com.calvorix.android.search;

import java.util.ArrayList;

/**
 * Delivers a search result, or the failure, to the callback on the UI thread.
 */
class SearchResultTask implements Runnable {
  final SearchRequest request;
  final ArrayList<?> result;

  SearchResultTask(SearchRequest request, ArrayList<?> result) {
    this.request = request;
    this.result = result;
  }

  @Override
  public void run() {
    // A cancel made after the result was posted still suppresses delivery.
    if (request.cancelled) {
      return;
    }
    if (result != null) {
      request.task.callback.onResult(result);
    } else {
      // A failure carries no details. onStop follows in both cases.
      request.task.callback.onError(null);
    }
    request.task.callback.onStop();
  }
}
