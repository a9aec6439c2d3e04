/*
 * Runnable that calls the adapter's refresh when it runs.
 */
package com.calvorix.android.chat;

class RefreshMessagesTask implements Runnable {
    final ChatAdapter adapter;

    RefreshMessagesTask(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        this.adapter.refresh();
    }
}
