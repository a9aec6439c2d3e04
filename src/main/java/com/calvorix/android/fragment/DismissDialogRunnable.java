/*
 * Dismisses the progress dialog of a finished DeleteMessagesTask; the task posts it back with
 * ThreadUtil.runOnUiThread.
 */
package com.calvorix.android.fragment;

class DismissDialogRunnable implements Runnable {
    final DeleteMessagesTask task;

    DismissDialogRunnable(final DeleteMessagesTask task) {
        super();

        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.dialog != null) {
            // Anything thrown by dismiss is swallowed, so a failed dismiss stays silent.
            try {
                this.task.dialog.dismiss();
            } catch (final Throwable t) {
            }
        }
    }
}
