/*
 * Loads messages older than the first one shown, prepends them to a copy of the adapter's list and
 * posts that merged list to UpdateMessagesTask on the UI thread.
 */
package com.calvorix.android.chat;

import android.os.SystemClock;

import java.util.List;
import java.util.Vector;

import com.calvorix.android.data.MessageStore;
import com.calvorix.android.util.ThreadUtil;

class FetchMoreMessagesTask implements Runnable {
    final ChatAdapter adapter;

    FetchMoreMessagesTask(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        // Needs the adapter's list to be non-empty, since its first message supplies the container
        // id and the message id to load before.
        List<ChatMessage> older = MessageStore.getInstance().loadMessagesBefore(this.adapter.messages.get(0).containerId, this.adapter.messages.get(0).id);
        if (older.size() > 0) {
            this.adapter.loadedCount = older.size();
            // The size plus 20 only sets the starting capacity; the vector grows past it when
            // needed.
            Vector<ChatMessage> merged = new Vector<ChatMessage>(this.adapter.messages.size() + 20);
            merged.addAll(older);
            merged.addAll(this.adapter.messages);
            ThreadUtil.runOnUiThread(new UpdateMessagesTask(this, merged));
            // Keeps loading true for one second after posting. The flag is cleared below even when
            // nothing older was found.
            SystemClock.sleep(1000);
        }
        this.adapter.loading = false;
    }
}
