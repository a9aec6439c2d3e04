/*
 * Click listener for the location screen's back control that hands the tap to the hosting
 * activity's back handling.
 */
package com.calvorix.android.fragment;

import android.view.View;

class BackClickListener
	implements android.view.View.OnClickListener
{

	BackClickListener(LocationFragment locationFragment)
	{
		owner = locationFragment;
	}

	@Override
	public void onClick(View view)
	{
		owner.getActivity().onBackPressed();
	}

	final LocationFragment owner;
}
