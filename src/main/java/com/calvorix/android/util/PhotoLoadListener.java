package com.calvorix.android.util;

/**
 * Receives the results of a photo feed load.
 */
public interface PhotoLoadListener {

	/**
	 * A batch of thumbnail urls; count is the number of photos the batch came from.
	 */
	void onBatchLoaded(String[] urls, int count);

	/**
	 * Nothing (more) was loaded.
	 */
	void onLoadDone();
}
