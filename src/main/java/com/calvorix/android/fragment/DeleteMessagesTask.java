package com.calvorix.android.fragment;

import android.os.SystemClock;

import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.widget.AutoDismissDialog;

/**
 * Deletes all chat messages, then dismisses the progress dialog on the UI thread.
 */
final class DeleteMessagesTask implements Runnable {
    final AutoDismissDialog dialog;

    DeleteMessagesTask(final AutoDismissDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public void run() {
        ChatsManager.getInstance().deleteAllMessages();
        // Keeps the dialog visible for at least 1 s, even when deleting is instant.
        SystemClock.sleep(1000L);

        ThreadUtil.runOnUiThread(new DismissDialogRunnable(this));
    }
}
