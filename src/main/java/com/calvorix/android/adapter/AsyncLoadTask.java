package com.calvorix.android.adapter;

import android.os.AsyncTask;

/**
 * Runs owner.loadNextPage off the UI thread and reports back to the owner on the UI thread.
 */
public class AsyncLoadTask extends AsyncTask<Void, Void, Exception> {
  boolean hasMore;
  ListLoader owner = null;

  @Override
  protected Exception doInBackground(Void... params) {
    return loadInBackground(params);
  }

  @Override
  protected void onPostExecute(Exception result) {
    finishLoad(result);
  }

  protected AsyncLoadTask(ListLoader owner) {
    this.owner = owner;

  }

  protected Exception loadInBackground(Void... params) {
    try {
      // An exception leaves hasMore at its previous value, false on a fresh task.
      hasMore = owner.loadNextPage();
      return null;
    } catch (Exception e) {
      return e;
    }
  }

  protected void finishLoad(Exception exception) {
    // Set first; on failure the error result below overwrites it.
    owner.keepLoading.set(hasMore);
    if (exception == null) {
      owner.onLoaded();
    } else {
      owner.keepLoading.set(owner.errorResult(owner.context, exception));
    }
    // Called whether the load succeeded or failed.
    owner.onFinished();
  }
}
