/*
 * Read view of PhotoFeed's shared photos list; getPhoto returns null for any index whose lookup
 * throws, such as one out of range.
 */
package com.calvorix.android.imagecache;

import com.calvorix.android.domain.IhPhoto;

class CachedPhotoSource  extends PhotoSource {
	final PhotoFeed feed;

	CachedPhotoSource(PhotoFeed feed) {
		this.feed = feed;
	}

	@Override
	public IhPhoto getPhoto(int index) {
		IhPhoto photo = null;
		try {
			photo= feed.photos.get(index);
		} catch (Throwable t) {
			photo=null;
		}
		return photo;
	}
	
	@Override
	public int size(){
		return feed.photos.size();
	}

	@Override
	public void clear() {
		feed.photos.clear();		
	}
}
