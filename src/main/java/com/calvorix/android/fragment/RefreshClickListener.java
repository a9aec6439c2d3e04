/*
 * Refresh button handler that re-enables paging, empties the adapter's photos and starts a new
 * search with a null argument.
 */
package com.calvorix.android.fragment;

import android.view.View;

class RefreshClickListener
	implements android.view.View.OnClickListener
{

	RefreshClickListener(LocationFragment locationFragment)
	{
		owner = locationFragment;
	}

	@Override
	public void onClick(View view)
	{
		owner.hasMore = true;
		owner.adapter.clearPhotos();
		owner.loadSearch(null);
	}

	final LocationFragment owner;
}
