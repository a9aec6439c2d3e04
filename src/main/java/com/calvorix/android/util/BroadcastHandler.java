package com.calvorix.android.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers the manager's queued broadcasts on the looper it was created with.
 */
final class BroadcastHandler extends Handler {

	final IhLocalBroadcastManager manager;

	BroadcastHandler(IhLocalBroadcastManager manager, Looper looper) {
		// Messages are handled on this looper's thread, so broadcasts reach receivers there.
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == IhLocalBroadcastManager.MSG_EXEC_PENDING_BROADCASTS) {
			manager.executePendingBroadcasts();
		} else {
			// Other message codes go to the default handling, which does nothing.
			super.handleMessage(msg);
		}
	}
}
