/*
 * Runnable that dismisses the activity's progress dialog if one exists, and swallows any Throwable
 * that dismiss raises.
 */
package com.calvorix.android;

 class DismissProgressDialogTask implements Runnable {
    final MainActivity activity;

    DismissProgressDialogTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
        } catch (Throwable throwable) {
        }
    }
}
