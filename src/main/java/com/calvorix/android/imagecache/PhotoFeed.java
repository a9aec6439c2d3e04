/*
 * Keeps the feed's photo list and request state, and loads pages either from a saved copy or
 * through a background fetch. load either restores a cached list and stops, or starts FetchTask,
 * which fills fetchedItems and posts DeliverResultTask to pass thumbnail urls to the listener.
 * collectThumbUrls both builds the url array and appends each photo to photos. saveState writes
 * the list and paging state under "_cache_" names that load reads back and CacheClearTask deletes.
 */
package com.calvorix.android.imagecache;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.domain.IhPhoto;
import com.calvorix.android.feed.FeedParams;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.PhotoLoadListener;
import com.calvorix.android.util.ThreadUtil;

import java.util.ArrayList;

/**
 * This class keeps track of the user's feed, currently loaded photos, and exposes cached data..
 */
public class PhotoFeed {
	static final String logTag = PhotoFeed.class.getSimpleName();
	
	protected ArrayList<IhPhoto> photos = new ArrayList<IhPhoto>();
	protected PhotoLoadListener callback;
	public FeedParams request;
	/**
	 * Read by DeliverResultTask: false replaces photos with the next batch, true appends to them.
	 */
	protected boolean append;
	/**
	 * Written by FetchTask on the worker thread and read by DeliverResultTask on the UI thread.
	 */
	ArrayList<IhPhoto> fetchedItems;
	private PhotoSource primarySource, secondarySource;
	
	public PhotoFeed(PhotoLoadListener callback) {
		AppLog.registerTag(logTag);	
		
		this.callback = callback;
		
		createSources();
	}
	
	public void setCallback(PhotoLoadListener callback) {
		this.callback = callback;
	}
	
	public PhotoSource getSecondarySource(){
		return secondarySource;
	}
	
	public PhotoSource getPrimarySource(){
		return primarySource;
	}
	
	public void load(FeedParams feedRequest, String recentCacheName) {
		request = feedRequest;
		if(recentCacheName!=null){
			ArrayList<IhPhoto> cached=(ArrayList<IhPhoto>) CalvorixApp.readObject("_cache_"+recentCacheName);
			if(cached!=null && cached.size()>0){
				AppLog.info(logTag, "cache retrieved: "+cached.size()+"  name: "+recentCacheName);
				try{
					request.maxId=(String)CalvorixApp.readObject("_cache_"+recentCacheName+"_maxId");
					// saveState stores the string "null" for a missing maxId, so it is turned back
					// into a real null here.
					if(request.maxId!=null && request.maxId.equals("null")){
						request.maxId=null;
					}
					
					// Only feedType 1 restores the saved count; for example, 40 saved photos set
					// numItemsToFetch to 40.
					if(request.feedType==1){
						request.numItemsToFetch=(Integer)CalvorixApp.readObject("_cache_"+recentCacheName+"_count");
					}
					AppLog.info(logTag, "just restored request.numItemsToFetch: "+request.numItemsToFetch+" cacheName: "+recentCacheName);	
				}catch(Exception e){
					AppLog.logException(logTag, "failed to retrieve some request state",e);
				}
				String[] urls=collectThumbUrls(cached);
				// Restored photos go straight to the listener, and no FetchTask is started.
				callback.onBatchLoaded(urls,cached.size());
				return;
			}else{
				AppLog.info(logTag, "not using url cache");
			}
		}		
		ThreadUtil.runAsync(new FetchTask(this));
	}
	
	protected String[] collectThumbUrls(ArrayList<IhPhoto> fetchedPhotos){
		// A photo that throws leaves a null slot in the array and is not added to photos, so the
		// array keeps its full length.
		String[] urls=new String[fetchedPhotos.size()];
		for (int i = 0; i < fetchedPhotos.size(); i++) {
			try {				
				final IhPhoto photo=fetchedPhotos.get(i);																
				urls[i]=photo.thumbUrl;				
				photos.add(photo);
			} catch (Exception e1) {
				AppLog.logException(logTag, "Error in getting photo detail from response:", e1);		
			}
		}
		return urls;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	ArrayList<IhPhoto> fetchPhotos(FeedParams request) {
		ArrayList<IhPhoto> fetched=null;
		try {
			// The InstagramManager call is chosen by feedType 2, 3, 1, 4 or 6; any other type, or
			// an exception, returns null.
			if (request.feedType == 2) {
				fetched = InstagramManager.getInstance().getPopularMedia(CalvorixApp.appContext);
			} else if (request.feedType == 3) {
				fetched = InstagramManager.getInstance().getLocationRecentMedia(CalvorixApp.appContext, request);
			}else if(request.feedType==1){
				fetched = InstagramManager.getInstance().getUserMedia(CalvorixApp.appContext, request);
			}else if(request.feedType==4){
				fetched = InstagramManager.getInstance().getTagMedia(CalvorixApp.appContext, request);
			}else if(request.feedType==6){
				fetched = InstagramManager.getInstance().getLocationMedia(CalvorixApp.appContext, request);
			}
		} catch (Exception e) {
			AppLog.warning(logTag, "fetchData() failed: " + e);
		}
		return fetched;
	}
		
	private void createSources() {
		primarySource = new CachedPhotoSource(this);
		secondarySource = new LivePhotoSource(this);
	}
	
	public void saveState(String recentCacheName){
		try{
			// Nothing is written without a name, a request and at least one photo.
			if(recentCacheName!=null && photos!=null && photos.size()>0 && request!=null){
				CalvorixApp.writeObject("_cache_"+recentCacheName, photos);
				if(request.maxId==null){
					CalvorixApp.writeObject("_cache_"+recentCacheName+"_maxId", "null");
				}else{
					CalvorixApp.writeObject("_cache_"+recentCacheName+"_maxId", request.maxId);
				}
				// The saved count is the full list size, which load restores as numItemsToFetch
				// for feedType 1.
				CalvorixApp.writeObject("_cache_"+recentCacheName+"_count", photos.size());			
				AppLog.info(logTag, "just saved state: photos.maxId="+request.maxId+" numItemsToFetch: "+request.numItemsToFetch+" photos.array.length: "+photos.size()+" cacheName: "+recentCacheName);
			}
		}catch(Exception e){
			AppLog.logException(logTag, "couldn't save save for "+recentCacheName, e);
		}
	}
	
	public void reset() {
		photos.clear();
		fetchedItems = null;
	}
	
	public static void clearCache(){
		ThreadUtil.runAsync(new CacheClearTask());		
	}
}
