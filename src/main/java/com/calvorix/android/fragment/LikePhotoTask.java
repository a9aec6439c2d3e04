/*
 * Runnable that sets the shown photo's liked flag first, then sends the like by photo id and logs
 * an analytics event; a failure is only logged and the flag stays set.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;

class LikePhotoTask
	implements Runnable
{

	LikePhotoTask(LikeCheckedListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			owner.owner.fragment.photo.isLikedByMe = true;
            InstagramManager.getInstance().likeMedia(owner.owner.fragment.photo.id);

            Analytics.logEvent("PHOTO_LIKED");
        }
		catch(Exception e)
		{
			AppLog.logException(VideoFragment.TAG, "", e);
		}
	}

	final LikeCheckedListener owner;
}
