package com.calvorix.android.util;

import android.content.Intent;

import java.util.ArrayList;

/**
 * A sent intent with the receivers that matched it at send time.
 */
final class PendingBroadcast {

	final Intent					intent;
	/**
	 * Fixed at send time; receivers registered later do not get this intent.
	 */
	final ArrayList<ReceiverRecord>	receivers;

	PendingBroadcast(Intent intent, ArrayList<ReceiverRecord> receivers) {
		this.intent = intent;
		this.receivers = receivers;
	}
}
