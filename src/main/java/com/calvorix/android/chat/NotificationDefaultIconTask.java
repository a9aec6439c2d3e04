package com.calvorix.android.chat;

import android.graphics.Bitmap;

/**
 * Shows the notification with the default app icon; it is posted to the UI thread.
 */
class NotificationDefaultIconTask implements Runnable
{
	final NotificationPhotoTask task;
	final Bitmap bitmap;

	NotificationDefaultIconTask( NotificationPhotoTask task, Bitmap bitmap )
	{
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run()
	{
		XMPPService.showNotificationNow( task.context, bitmap, task.userId, task.title, task.message,
				task.notificationId, task.notification, task.contentIntent );
	}
}
