package com.calvorix.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Queues a task on the main thread, so it runs after the work in progress there.
 */
public final class TaskRunner {

	public static void run(Runnable task) {
		// Posts even when called on the main thread, so the task never runs inline.
		new Handler(Looper.getMainLooper()).post(task);
	}
}
