/*
 * PhotoFeed variant whose items are users turned into IhPhoto entries. load reuses a saved photo
 * list when one exists; otherwise it starts UserFetchTask, which stores the users and posts
 * UserResultTask to convert them on the UI thread. Unlike PhotoFeed.load, the cached path restores
 * no maxId or count.
 */
package com.calvorix.android.imagecache;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.domain.IhPhoto;
import com.calvorix.android.domain.User;
import com.calvorix.android.feed.FeedParams;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.PhotoLoadListener;
import com.calvorix.android.util.ThreadUtil;

import java.util.ArrayList;

/**
 * This class keeps track of the user's feed, currently loaded photos, and exposes cached data..
 */
public final class PopularUsersFeed extends PhotoFeed{
	static final String logTag = PopularUsersFeed.class.getSimpleName();
	
	/**
	 * Written by UserFetchTask on the worker thread and read by UserResultTask; reset clears it
	 * and sets it to null.
	 */
	ArrayList<User> users;
		
	public PopularUsersFeed(PhotoLoadListener callback) {
		super(callback);
		AppLog.registerTag(logTag);
	}
	
	@Override
	public void load(FeedParams feedRequest, String recentCacheName) {
		request = feedRequest;
		if(recentCacheName!=null){
			ArrayList<IhPhoto> cached=(ArrayList<IhPhoto>) CalvorixApp.readObject("_cache_"+recentCacheName);
			if(cached!=null && cached.size()>0){
				String[] urls=collectThumbUrls(cached);
				callback.onBatchLoaded(urls,cached.size());
				return;
			}
		}		
		ThreadUtil.runAsync(new UserFetchTask(this, feedRequest));
	}
	
	final String[] convertUsers(ArrayList<User> fetchedUsers){
		String[] urls=new String[fetchedUsers.size()];
		for (int i = 0; i < fetchedUsers.size(); i++) {
			try {				
				final User user=fetchedUsers.get(i);									
				// Each user's profile picture url fills thumbUrl, picUrl and profilePicUrl alike,
				// so the returned array and photos point to the same image.
				IhPhoto photo=new IhPhoto();
				photo.thumbUrl=user.getProfilePicUrl();
				urls[i]=photo.thumbUrl;
				photo.picUrl=user.getProfilePicUrl();
				photo.ownerId=user.getInstagramId();
				photo.userName=user.getUsername();
				photo.fullName=user.getFullName();
				photo.profilePicUrl=user.getProfilePicUrl();
				photos.add(photo);
			} catch (Exception e1) {
				AppLog.logException(logTag, "Error in getting photo detail from response:", e1);		
			}
		}
		return urls;
	}
		
	ArrayList<User> fetchUsers(FeedParams request) {
		ArrayList<User> fetched=null;
		try {
			// Only feedType 5 fetches; any other type returns null, which makes UserResultTask
			// call onLoadDone.
			if (request.feedType == 5) {				
				fetched = InstagramManager.getInstance().getPopularUsers(request.numItemsToFetch,true);			
			}
		} catch (Exception e) {
			AppLog.logException(logTag, "Error in getting data", e);
		}
		return fetched;
	}
	
	@Override
	public void reset() {
		super.reset();
		if(users!=null){
			users.clear();
			users=null;
		}
	}

}
