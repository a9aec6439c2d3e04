/*
 * Posted by FetchTask to hand fetched photos to the feed's listener on the UI thread.
 */
package com.calvorix.android.imagecache;

/**
 * UI-thread step: null or empty results call onLoadDone and leave photos unchanged.
 */
class DeliverResultTask implements Runnable {
	final FetchTask fetchTask;

	DeliverResultTask(FetchTask fetchTask) {
		this.fetchTask = fetchTask;
	}

	@Override
	public void run() {
		if (fetchTask.feed.fetchedItems != null && fetchTask.feed.fetchedItems.size() > 0) {
			// Without append, old photos are cleared before collectThumbUrls adds the new batch,
			// so the list is replaced rather than extended.
			if (!this.fetchTask.feed.append) {
				this.fetchTask.feed.photos.clear();
			}
			fetchTask.feed.callback.onBatchLoaded(fetchTask.feed.collectThumbUrls(fetchTask.feed.fetchedItems),fetchTask.feed.fetchedItems.size());
		} else {
			fetchTask.feed.callback.onLoadDone();
		}
	}
}
