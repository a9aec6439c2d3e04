package com.calvorix.android.fragment;

import android.os.SystemClock;

import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.widget.AutoDismissDialog;

/**
 * Releases all chats, then dismisses the progress dialog on the UI thread.
 */
final class DeleteMessagesTask implements Runnable {
    final AutoDismissDialog dialog;

    DeleteMessagesTask(final AutoDismissDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public void run() {
        ChatsManager.getInstance().releaseChats();
        // Keeps the dialog visible for at least 1 s, even when releasing is instant.
        SystemClock.sleep(1000L);

        ThreadUtil.runOnUiThread(new DismissDialogRunnable(this));
    }
}
