/*
 * Callers build the task, optionally turn the dialog off, then call upload(folder), which shows
 * the dialog when wanted and runs the task on a background thread. run calls FileUploader and
 * posts the stored key or the error message to UploadResultTask on the UI thread, while cancelling
 * the dialog sets cancelled and tells the listener right away.
 */
package com.calvorix.android.instagram;

import android.app.Activity;
import android.content.DialogInterface;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.widget.AutoDismissDialog;

import java.io.File;

/**
 * Uploads one file in the background, optionally behind a cancelable progress dialog, and tells
 * the listener on the UI thread; after a cancel the result is dropped.
 */
public class PhotoUploadTask implements Runnable, DialogInterface.OnCancelListener {
    final Activity activity;
    final UploadListener listener;
    final File file;
    final String key;
    String folder;
    private boolean showProgress = true;
    AutoDismissDialog progress;
    /**
     * Volatile so the write from onCancel is seen by any thread that reads it.
     */
    volatile boolean cancelled;

    public PhotoUploadTask(Activity activity, UploadListener listener, File file, String key) {
        this.activity = activity;
        this.listener = listener;
        this.file = file;
        this.key = key;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void upload(String folder) {
        this.folder = folder;
        // Without an activity no dialog can be shown, so the upload runs silently.
        if (showProgress && activity != null) {
            progress = new AutoDismissDialog(activity);
            // Back cancels the dialog, which calls onCancel below.
            progress.setCancelable(true);
            progress.setOnCancelListener(this);
            progress.show();
        }
        ThreadUtil.runAsync(this);
    }

    @Override
    public void run() {
        // On success stored holds the key; on failure error holds the exception's message, which
        // may be null.
        String stored = null;
        String error = null;
        try {
            stored = new FileUploader().upload(file, key, folder, null);
        } catch (Exception e) {
            // A rejected upload yields the server's reason here, for example "no_free_voice".
            error = e.getMessage();
        }
        // Posted whether or not the dialog was cancelled; a cancel does not stop the upload
        // itself.
        ThreadUtil.runOnUiThread(new UploadResultTask(this, stored, error));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppLog.info(FileUploader.TAG, "upload cancelled: " + key);
        cancelled = true;
        // The listener hears of the cancel at once, before the background upload ends.
        listener.onUploadCancelled();
    }
}
