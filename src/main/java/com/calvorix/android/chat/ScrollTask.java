/*
 * Runnable that calls the adapter's scrollToEnd when run.
 */
package com.calvorix.android.chat;

class ScrollTask implements Runnable {
    final ChatAdapter adapter;

    ScrollTask(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        this.adapter.scrollToEnd();
    }
}
