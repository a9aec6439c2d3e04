package com.calvorix.android.chat;

import android.widget.AbsListView;

import java.util.Vector;

import com.calvorix.android.fragment.BaseAdFragment;
import com.calvorix.android.util.AppLog;

class UpdateMessagesTask implements Runnable {
    final FetchMoreMessagesTask task;
    final Vector<ChatMessage> merged;

    UpdateMessagesTask(FetchMoreMessagesTask task, Vector<ChatMessage> merged) {
        this.task = task;
        this.merged = merged;
    }

    /**
     * Runs on the UI thread; swaps in the merged list before notifying the fragment and adapter.
     * Does nothing once the chat's fragment is gone.
     */
    public void run() {
        BaseAdFragment fragment = (BaseAdFragment) this.task.adapter.fragmentRef.get();
        if (fragment == null) {
            return;
        }
        this.task.adapter.messages.clear();
        this.task.adapter.messages.addAll(this.merged);
        fragment.onMessagesLoaded(this.task.adapter.messages);
        AppLog.info(ChatAdapter.TAG, "scrollstuff fetchMoreMessages() notifyDataSetChanged()");
        // scrollPending is set before notifying so the redraw knows a scroll is due.
        this.task.adapter.scrollPending = true;
        fragment.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        this.task.adapter.notifyDataSetChanged();
        fragment.scrollToLastMessage();
    }
}
