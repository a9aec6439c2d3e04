/*
 * Handles the location grid's photo dialog: item 0 opens the photo detail at the stored position,
 * item 1 shows the photo's owner, and any other index does nothing.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

import com.calvorix.android.domain.IhPhoto;

class PhotoActionDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	PhotoActionDialogListener(LocationFragment locationFragment, int position, IhPhoto ihPhoto)
	{
		owner = locationFragment;
		this.position = position;
		photo = ihPhoto;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
		if(which == 0)
		{
			owner.openImageDetail(position);
		} else
		if(which == 1)
		{
			owner.showPhotoOwner(photo);
		}
	}

	final LocationFragment owner;
	final int position;
	final IhPhoto photo;
}
