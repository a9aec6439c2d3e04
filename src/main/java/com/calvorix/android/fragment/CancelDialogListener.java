/*
 * Dialog button listener that cancels the dialog it was clicked in; onClick does not use the
 * stored fragment.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

class CancelDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	CancelDialogListener(LocationFragment locationFragment)
	{
		owner = locationFragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		dialogInterface.cancel();
	}

	final LocationFragment owner;
}
