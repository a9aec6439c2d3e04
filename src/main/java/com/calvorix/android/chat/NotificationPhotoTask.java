package com.calvorix.android.chat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.domain.User;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ImageFileUtils;
import com.calvorix.android.util.ThreadUtil;

import java.io.File;

/**
 * Shows a notification, using the sender's profile picture if one can be found, else the app logo.
 */
final class NotificationPhotoTask implements Runnable
{
	final String userId;
	final Context context;
	final String title;
	final String message;
	final int notificationId;
	final Notification notification;
	final PendingIntent contentIntent;

	NotificationPhotoTask( String userId, Context context, String title, String message,
			int notificationId, Notification notification, PendingIntent contentIntent )
	{
		this.userId = userId;
		this.context = context;
		this.title = title;
		this.message = message;
		this.notificationId = notificationId;
		this.notification = notification;
		this.contentIntent = contentIntent;
	}

	@Override
	public void run()
	{
		try
		{
			// Tries the local cache first and only asks the network when the user is not cached.
			User user = UserCache.getInstance().getUser( userId );
			if( user == null )
			{
				user = InstagramManager.getInstance().fetchUserById( CalvorixApp.instance, userId );
			}
			if( user != null )
			{
				// Only an already cached image file is used; nothing is downloaded here.
				File file = ImageFileUtils.getCachedFile( context, user.getProfilePicUrl(), "images" );
				if( file != null )
				{
					Bitmap bitmap = ImageFileUtils.decodeFile( file );
					// A recycled bitmap cannot be drawn, so it falls through to the default icon.
					if( bitmap != null && ! bitmap.isRecycled() )
					{
						ThreadUtil.runOnUiThread( new NotificationBitmapTask( this, bitmap ) );
						// Returning here skips the default icon path.
						return;
					}
				}
			}
		}
		catch( Exception e )
		{
			AppLog.warning( XMPPService.TAG, "could not obtain user photo for notification. use default." );
		}

		// Reached when no user, no cached file or no usable bitmap was found, or any step threw.
		try
		{
			Bitmap defaultBitmap = BitmapFactory.decodeResource( context.getResources(),
					R.drawable.logo );
			// Notifications are shown on the UI thread.
			ThreadUtil.runOnUiThread( new NotificationDefaultIconTask( this, defaultBitmap ) );
		}
		catch( Exception e )
		{
			AppLog.warning( XMPPService.TAG, "had trouble showing notification", e );
		}
	}
}
