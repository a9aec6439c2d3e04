/*
 * Background fetch for PhotoFeed: stores the fetched list in feed.fetchedItems, then posts
 * DeliverResultTask to the UI thread.
 */
package com.calvorix.android.imagecache;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

class FetchTask implements Runnable {
	final PhotoFeed feed;

	FetchTask(PhotoFeed feed) {
		this.feed = feed;
	}

	@Override
	public void run() {
		try {
			this.feed.fetchedItems = feed.fetchPhotos(this.feed.request);
			AppLog.info(PhotoFeed.logTag,
					"got data items: " + this.feed.fetchedItems.size());
		} catch (Exception e) {
			AppLog.logException(PhotoFeed.logTag, "failed", e);
		}
		// Posted even after an exception, so the listener still gets onBatchLoaded or onLoadDone.
		ThreadUtil.runOnUiThread(new DeliverResultTask(this));
	}
}
