/*
 * Runs the last step of a PhotoUploadTask on the UI thread. The progress dialog is dismissed
 * first, even after a cancel. Then exactly one listener callback fires, chosen by whether a stored
 * value arrived.
 */
package com.calvorix.android.instagram;

/**
 * UI-thread end of a PhotoUploadTask: closes the progress and reports unless cancelled.
 */
class UploadResultTask implements Runnable {
    final PhotoUploadTask task;
    final String stored;
    final String error;

    UploadResultTask(PhotoUploadTask task, String stored, String error) {
        this.task = task;
        this.stored = stored;
        this.error = error;
    }

    @Override
    public void run() {
        if (task.progress != null) {
            task.progress.dismiss();
        }
        if (task.cancelled) {
            return;
        }
        // A non-null stored value wins. The error is passed only when stored is null, and it may
        // itself be null.
        if (stored != null) {
            task.listener.onUploadSuccess(stored);
        } else {
            task.listener.onUploadFailed(error);
        }
    }
}
