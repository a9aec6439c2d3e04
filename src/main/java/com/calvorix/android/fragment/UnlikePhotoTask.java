/*
 * Runnable that clears the shown photo's liked flag first, then sends the unlike by photo id and
 * logs an analytics event; a failure is only logged and the flag stays cleared.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;

class UnlikePhotoTask
	implements Runnable
{

	UnlikePhotoTask(LikeCheckedListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			owner.owner.fragment.photo.isLikedByMe = false;
            InstagramManager.getInstance().unlikeMedia(owner.owner.fragment.photo.id);
            Analytics.logEvent("PHOTO_UNLIKED");
        }
		catch(Exception e)
		{
			AppLog.logException(VideoFragment.TAG, "failed to delete like", e);
		}
	}

	final LikeCheckedListener owner;
}
