package com.calvorix.android.util;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * One registration of a receiver with one of its filters.
 */
final class ReceiverRecord {

	final IntentFilter		filter;
	final BroadcastReceiver	receiver;
	/**
	 * Starts false; filter and receiver never change after construction.
	 */
	boolean					broadcasting;

	ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
		this.filter = filter;
		this.receiver = receiver;
	}
}
