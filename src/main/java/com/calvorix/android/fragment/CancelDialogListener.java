package com.calvorix.android.fragment;

import android.content.DialogInterface;

class CancelDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	CancelDialogListener(LocationFragment locationfragment)
	{
		owner = locationfragment;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		// Only cancels the dialog.
		dialoginterface.cancel();
	}

	final LocationFragment owner;
}
