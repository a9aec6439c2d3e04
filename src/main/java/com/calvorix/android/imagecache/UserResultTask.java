package com.calvorix.android.imagecache;

class UserResultTask implements Runnable {
	final UserFetchTask fetchTask;

	UserResultTask(UserFetchTask fetchTask) {
		this.fetchTask = fetchTask;
	}

	@Override
	public void run() {
		// A null or empty user list calls onLoadDone and leaves photos unchanged.
		if (fetchTask.feed.users != null && fetchTask.feed.users.size() > 0) {
			if (!this.fetchTask.feed.append) {
				// Must precede convertUsers, which appends to photos.
				this.fetchTask.feed.photos.clear();
			}
			fetchTask.feed.callback.onBatchLoaded(fetchTask.feed.convertUsers(fetchTask.feed.users),fetchTask.feed.users.size());
		} else {
			fetchTask.feed.callback.onLoadDone();
		}
	}
}
