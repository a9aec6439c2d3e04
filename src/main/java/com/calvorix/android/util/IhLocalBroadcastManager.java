/*
 * Dispatches broadcasts inside the process through one instance tied to the application context.
 * Receivers are registered per IntentFilter and indexed both by receiver and by each of the
 * filter's actions. sendBroadcast matches an intent against the receivers for its action, queues
 * the matches and posts MSG_EXEC_PENDING_BROADCASTS to a BroadcastHandler on the main looper.
 * executePendingBroadcasts drains that queue and calls each receiver's onReceive outside the lock.
 */
package com.calvorix.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class IhLocalBroadcastManager {

	static final int												MSG_EXEC_PENDING_BROADCASTS	= 1;

	private final Context											context;
	/**
	 * Maps each receiver to every filter it was registered with, so unregisterReceiver can find
	 * the actions to clean up.
	 */
	private final HashMap<BroadcastReceiver, ArrayList<IntentFilter>>	filtersByReceiver	= new HashMap<BroadcastReceiver, ArrayList<IntentFilter>>();
	/**
	 * Holds one record per registration under each action. Empty lists are removed, so a missing
	 * key means the action has no receivers.
	 */
	private final HashMap<String, ArrayList<ReceiverRecord>>		receiversByAction	= new HashMap<String, ArrayList<ReceiverRecord>>();
	private final ArrayList<PendingBroadcast>						pendingBroadcasts		= new ArrayList<PendingBroadcast>();
	private final Handler handler;
	private static final Object										instanceLock			= new Object();
	private static IhLocalBroadcastManager							instance;

	private IhLocalBroadcastManager(Context pContext) {
		context = pContext;
		handler = new BroadcastHandler(this, context.getMainLooper());
	}

	/**
	 * Only the first caller's context is used, reduced to its application context. Later calls
	 * ignore their argument.
	 */
	public static IhLocalBroadcastManager getInstance(Context pContext) {
		synchronized(instanceLock) {
			if(instance == null) {
				instance = new IhLocalBroadcastManager(pContext.getApplicationContext());
			}
			return instance;
		}
	}

	public void registerReceiver(BroadcastReceiver pReceiver, IntentFilter pFilter) {
		// Lock on filtersByReceiver guards both maps and the pending queue.
		synchronized(filtersByReceiver) {
			final ReceiverRecord entry = new ReceiverRecord(pFilter, pReceiver);
			ArrayList<IntentFilter> filters = filtersByReceiver.get(pReceiver);
			if(filters == null) {
				filters = new ArrayList<IntentFilter>(1);
				filtersByReceiver.put(pReceiver, filters);
			}
			filters.add(pFilter);
			// The same record is added under every action of the filter. A filter that names one
			// action twice adds it twice to that list.
			for(int i = 0; i < pFilter.countActions(); i++) {
				String action = pFilter.getAction(i);
				ArrayList<ReceiverRecord> entries = receiversByAction.get(action);
				if(entries == null) {
					entries = new ArrayList<ReceiverRecord>(1);
					receiversByAction.put(action, entries);
				}
				entries.add(entry);
			}
		}
	}

	public void unregisterReceiver(BroadcastReceiver pReceiver) {
		synchronized(filtersByReceiver) {
			final ArrayList<IntentFilter> filters = filtersByReceiver.remove(pReceiver);
			if(filters != null) {
				for(int i = 0; i < filters.size(); i++) {
					IntentFilter filter = filters.get(i);
					for(int j = 0; j < filter.countActions(); j++) {
						String action = filter.getAction(j);
						ArrayList<ReceiverRecord> entries = receiversByAction.get(action);
						if(entries == null)
							continue;
						for(int k = 0; k < entries.size(); k++) {
							if(entries.get(k).receiver == pReceiver) {
								entries.remove(k);
								// Stepping back after a removal rechecks the element that shifted
								// into slot k, so adjacent matches are all removed.
								k--;
							}
						}
						if(entries.size() <= 0) {
							receiversByAction.remove(action);
						}
					}
				}
			}
		}
	}

	public boolean sendBroadcast(Intent pIntent) {
		synchronized(filtersByReceiver) {
			String action = pIntent.getAction();
			// Matching uses the resolved type, scheme, data and categories as well as the action.
			// A negative result from match means no match.
			String type = pIntent.resolveTypeIfNeeded(context.getContentResolver());
			Uri data = pIntent.getData();
			String scheme = pIntent.getScheme();
			Set<String> categories = pIntent.getCategories();
			ArrayList<ReceiverRecord> entries = receiversByAction.get(pIntent.getAction());
			if(entries != null) {
				ArrayList<ReceiverRecord> receivers = null;
				for(int i = 0; i < entries.size(); i++) {
					ReceiverRecord receiver = entries.get(i);
					// The broadcasting flag skips a record already picked for this intent, so a
					// record listed twice delivers once. The flags are cleared below before the
					// method returns.
					if(receiver.broadcasting) continue;
					if(receiver.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager") >= 0) {
						if(receivers == null) {
							receivers = new ArrayList<ReceiverRecord>();
						}
						receivers.add(receiver);
						receiver.broadcasting = true;
					}
				}
				if(receivers != null) {
					for(int i = 0; i < receivers.size(); i++) {
						receivers.get(i).broadcasting = false;
					}
					pendingBroadcasts.add(new PendingBroadcast(pIntent, receivers));
					// One queued message is enough, because each drain takes the whole pending
					// list.
					if(!handler.hasMessages(MSG_EXEC_PENDING_BROADCASTS)) {
						handler.sendEmptyMessage(MSG_EXEC_PENDING_BROADCASTS);
					}
					// Returns true only when at least one receiver matched; delivery happens
					// later.
					return true;
				}
			}
		}
		return false;
	}

	final void executePendingBroadcasts() {
		int count = 0;
		// Each pass snapshots and clears the queue under the lock, then delivers without it.
		// Broadcasts sent from onReceive are handled on the next pass. After 10000 passes the loop
		// ends, and anything still queued stays in the queue.
		while(count++ < 10000) {
			final PendingBroadcast[] broadcastsCopy;
			synchronized(filtersByReceiver) {
				int size = pendingBroadcasts.size();
				if(size <= 0) {
					return;
				}
				broadcastsCopy = new PendingBroadcast[size];
				pendingBroadcasts.toArray(broadcastsCopy);
				pendingBroadcasts.clear();
			}
			for(int i = 0; i < broadcastsCopy.length; i++) {
				final PendingBroadcast broadcast = broadcastsCopy[i];
				for(int j = 0; j < broadcast.receivers.size(); j++) {
					try {
						broadcast.receivers.get(j).receiver.onReceive(context, broadcast.intent);
					} catch (Throwable t) {
						AppLog.info("IhLocalBroadcastManager", "Pat Sample code failed", t);
					}
				}
			}
			// count was already incremented by the loop test, so the first pass logs 1.
			AppLog.info("IhLocalBroadcastManager", "executePendingBroadcasts: count: " + count);
		}
	}
}
