/*
 * Relays data set changes from a wrapped adapter to its ListAdapterWrapper, re-announcing each
 * change on the UI thread through ThreadUtil.runOnUiThread.
 */
package com.calvorix.android.util;

import android.database.DataSetObserver;

class AdapterObserver extends DataSetObserver {

	final ListAdapterWrapper owner;
	
	AdapterObserver(ListAdapterWrapper owner) {
		this.owner = owner;
	}
	
	@Override
	public void onChanged() {
		ThreadUtil.runOnUiThread(new NotifyChangedTask(this));
	}

	@Override
	public void onInvalidated() {
		ThreadUtil.runOnUiThread(new NotifyInvalidatedTask(this));
	}
}
