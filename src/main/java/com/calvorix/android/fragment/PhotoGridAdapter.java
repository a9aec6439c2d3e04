/*
 * Adapter for the photo grid that reads directly from the fragment's image cache instead of
 * keeping its own copy. When showLoadingFooter is set, three placeholder cells are appended; their
 * item is an empty string and their view type is 1. Cell height comes from setItemHeight, which
 * rebuilds the shared layout params and redraws. Views are recycled through PhotoViewHolder.
 */
package com.calvorix.android.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvorix.android.R;
import com.calvorix.android.domain.IhPhoto;
import com.calvorix.android.view.SafeImageView;

class PhotoGridAdapter extends BaseAdapter {

	final ImageGridFragment fragment;
	private int itemHeight;
	private int numColumns;
	protected boolean showLoadingFooter; // adds three placeholder cells after the photos
	private AbsListView.LayoutParams layoutParams;

	public PhotoGridAdapter(final ImageGridFragment fragment, final Context context) {
		this.itemHeight = 0;
		this.numColumns = 0;
		// Until setItemHeight is called, cells fill the parent in both directions.
		layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		if (showLoadingFooter) {
			// Example: 12 cached photos give 15 cells with the footer and 12 without it.
			return this.fragment.imageCache.getPrimarySource().size() + 3;
		} else {
			return this.fragment.imageCache.getPrimarySource().size();
		}
	}

	@Override
	public boolean isEmpty() {
		// Counts only photos, so a grid showing nothing but the footer still reports empty.
		return this.fragment.imageCache.getPrimarySource().size() == 0;
	}

	public void clearPhotos() {
		this.fragment.imageCache.getPrimarySource().clear();
	}

	@Override
	public Object getItem(final int position) {
		Object item; // either a photo or an empty string
		if (showLoadingFooter && position >= this.fragment.imageCache.getPrimarySource().size()) {
			item = "";
		} else {
			item = this.fragment.imageCache.getPrimarySource().getPhoto(position);
			// A photo missing from the cache is also returned as "", which getView shows as a
			// blank cell.
			if (item == null) {
				item = "";
			}
		}
		return item;
	}

	@Override
	public long getItemId(final int position) {
		// The id is the position itself, which ImageGridFragment2 and UserProfileItemClickListener
		// pass on as a photo index.
		return position;
	}

	@Override
	public int getItemViewType(final int position) {
		if (showLoadingFooter && position >= this.fragment.imageCache.getPrimarySource().size()) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(final int position, final View view, final ViewGroup parent) {
		PhotoViewHolder holder;
		View photoView;
		IhPhoto ihPhoto;
		// A new cell is inflated and its views are looked up once; a recycled cell takes them from
		// its tag.
		if (view == null) {
			holder = new PhotoViewHolder();
			photoView = this.fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.grid_item, null);
			holder.photoView = (SafeImageView) photoView.findViewById(R.id.iv_photo);
			holder.videoBadge = (ImageView) photoView.findViewById(R.id.iv_video);
			photoView.setTag(holder);
		} else {
			photoView = view;
			holder = (PhotoViewHolder) photoView.getTag();
		}
		// A "" item fails the cast; the cell is then cleared of its previous photo and badge.
		try {
			ihPhoto = (IhPhoto) getItem(position);
			holder.photoView.setImageUrl(ihPhoto.thumbUrl);
			if (ihPhoto.videoUrl != null) {
				holder.videoBadge.setVisibility(View.VISIBLE);
			} else {
				holder.videoBadge.setVisibility(View.GONE);
			}
		} catch (final Exception e) {
			holder.photoView.setImageUrl(null);
			holder.videoBadge.setVisibility(View.GONE);
		}
		// Applied on every call, so recycled cells pick up a height set after they were built.
		photoView.setLayoutParams(layoutParams);
		return photoView;
	}

	public void setItemHeight(final int height) {
		// The same height does nothing and avoids a redraw. Example: the layout listener sets
		// square cells of one third of the grid's width.
		if (height != this.itemHeight) {
			this.itemHeight = height;
			layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.itemHeight);
			notifyDataSetChanged();
		}
	}

	public int getItemHeight() {
		return this.itemHeight;
	}

	public void setNumColumns(final int numColumns) {
		// Read by UserProfileLayoutListener, which treats 0 as not yet sized.
		this.numColumns = numColumns;
	}

	public int getNumColumns() {
		return this.numColumns;
	}
}
