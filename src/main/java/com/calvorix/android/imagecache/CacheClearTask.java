/*
 * Deletes every file in the app's cache directory whose name CacheFileFilter accepts, which are
 * the saved feed-state files; any failure is logged and ends the sweep.
 */
package com.calvorix.android.imagecache;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.util.AppLog;

import java.io.File;

/**
 * Started by PhotoFeed.clearCache on a background thread.
 */
final class CacheClearTask implements Runnable {
	@Override
	public void run() {
		try{
			File directory=CacheDirectoryUtil.getCacheDirectory(CalvorixApp.appContext);
			String[] children = directory.list(new CacheFileFilter(this));
			// File.list returns null for a missing or unreadable directory, so both null and empty
			// end early.
			if(children==null || children.length==0){
				return;
			}
			File toDelete;
			for (String fileName : children){
				toDelete=new File(directory.getPath()+"/"+fileName);
				if(toDelete.exists()){
					toDelete.delete();
				}			
			}
		}catch(Exception e){
			AppLog.info(PhotoFeed.logTag, "", e);
		}
	}
}
