package com.calvorix.android.imagecache;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter{
	final CacheClearTask task;

	CacheFileFilter(CacheClearTask task) {
		this.task = task;			
	}

	@Override
	public boolean accept(File dir, String filename) {
		// Matches the "_cache_" prefix PhotoFeed uses for saved feed state.
		return filename.startsWith("_cache_");
	}
}
