package com.calvorix.android.util;

/**
 * Work left to do when an analytics session ends; EndSessionTask runs it once.
 */
final class SessionCleanup {

	void cleanUp() {
		// Only writes a log line, and does not register the tag itself.
		AppLog.info(Analytics.TAG, "Event: session cleanup");
	}
}
