/*
 * Background fetch for PopularUsersFeed: stores the users in feed.users and posts UserResultTask
 * to the UI thread.
 */
package com.calvorix.android.imagecache;

import com.calvorix.android.feed.FeedParams;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

class UserFetchTask implements Runnable {
	final PopularUsersFeed feed;
	final FeedParams request;

	UserFetchTask(PopularUsersFeed feed, FeedParams request) {
		this.feed = feed;
		this.request=request;
	}

	@Override
	public void run() {
		try {
			this.feed.users = feed.fetchUsers(request);
			AppLog.info(PopularUsersFeed.logTag, "got data items: " + this.feed.users.size());
		} catch (Exception e) {
			AppLog.logException(PopularUsersFeed.logTag, "failed", e);
		}
		// Posted even when the fetch or the size log throws, so the listener still gets
		// onBatchLoaded or onLoadDone.
		ThreadUtil.runOnUiThread(new UserResultTask(this));
	}
}
