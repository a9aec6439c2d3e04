/*
 * Moves work between the main thread and background threads. runAsync keeps work off the main
 * thread, runOnUiThread sends work to it, and fetchResult lets a background thread wait on a
 * private lock for a value computed there. initHandler must create mainHandler on the main thread
 * before any work is posted from another thread.
 */
package com.calvorix.android.util;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class ThreadUtil {
	
	static final String TAG = ThreadUtil.class.getSimpleName();
	
	/* main async handler used for synchronous async callbacks */
	static Handler mainHandler;
	
	public static void initHandler() {
		mainHandler = new Handler();
	}
	
	public static void runAsync(Runnable task) 
	{
		AppLog.registerTag(TAG);

		if (Looper.myLooper() == Looper.getMainLooper()) {
			new BackgroundThread(task).start();
		} else {
			try {
				task.run();				
			} catch (Throwable t) {
				AppLog.logException(TAG, "uncaught error in thread", t);
			}
		}
	}

	public static void runOnUiThread(Runnable task) 
	{
		AppLog.registerTag(TAG);

		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new RunOnUiTask(task));
		} else {
			/* already on the ui thread. Just run */
			task.run();
		}	
	}
	
	public static void fetchResult(
			ResultSupplier resultSupplier, 
			List<Object> results, 
			long timeout) 
	{
		AppLog.registerTag(TAG);

		if (results == null) 
		{
			AppLog.error(TAG, "Result placeholder can not be null");
			return;
		}
		
		if (Looper.myLooper() == Looper.getMainLooper()) 
		{
			results.add(resultSupplier.get());
		} 
		else 
		{
			/* request of result from other thread. Communicate results on private object instance */
			Object lock = new Object();
			mainHandler.post(new PostResultTask(lock, results, resultSupplier));
			synchronized (lock) {
				// Checking under the lock catches a result posted before this thread began
				// waiting. A timeout of 0 waits with no limit, and after a timeout or interrupt
				// the list may still be empty.
				if (results.size() == 0) {
					try {
						lock.wait(timeout);
					} catch (InterruptedException e) {
						AppLog.error(TAG, "wait interrupted");
					}
				}
			}
		}

	}
}
