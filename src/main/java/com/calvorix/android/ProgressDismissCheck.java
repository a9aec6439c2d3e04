/*
 * UI-thread runnable that dismisses the activity's progress indicator only if the dialog exists
 * and is still showing.
 */
package com.calvorix.android;

 class ProgressDismissCheck implements Runnable {
    final ProgressDismissScheduler parent;

    ProgressDismissCheck(ProgressDismissScheduler scheduler) {
        parent = scheduler;
    }

    @Override
    public void run() {
        if (parent.activity.progressDialog != null && parent.activity.progressDialog.isShowing()) {
            parent.activity.dismissIndeterminateProgress();
        }
    }
}
