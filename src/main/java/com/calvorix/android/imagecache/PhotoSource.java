/*
 * Indexed, clearable view over a list of IhPhoto items, implemented by CachedPhotoSource and
 * LivePhotoSource.
 */
package com.calvorix.android.imagecache;

import com.calvorix.android.domain.IhPhoto;

public abstract class PhotoSource {
	public abstract IhPhoto getPhoto(int index);
	public abstract int size();
	public abstract void clear();
}
