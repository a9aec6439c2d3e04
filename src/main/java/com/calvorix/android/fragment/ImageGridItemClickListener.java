/*
 * Opens the detail screen for a tapped grid cell through owner.openImageDetail.
 */
package com.calvorix.android.fragment;

import android.view.View;
import android.widget.AdapterView;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener
{
	final ImageGridFragment owner;
	
	ImageGridItemClickListener (ImageGridFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
	{
		// Uses the adapter row id, cast to int, as the image index; the position argument is
		// ignored.
		owner.openImageDetail((int)id);
	}
}
