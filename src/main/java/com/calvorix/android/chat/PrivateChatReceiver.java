package com.calvorix.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the private chat rows when a chat starts or ends or the unread counts change.
 */
final class PrivateChatReceiver extends BroadcastReceiver {
    private final PrivateChatListAdapter adapter;

    PrivateChatReceiver(PrivateChatListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Every registered action triggers a full reload; the intent's contents are not read.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        adapter.refreshChats();
    }
}
