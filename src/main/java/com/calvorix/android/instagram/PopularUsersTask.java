package com.calvorix.android.instagram;

import com.calvorix.android.MainActivity;
import com.calvorix.android.widget.AutoDismissDialog;

/**
 * UI-thread start of a popular users fetch: shows the loading spinner on the main screen.
 */
class PopularUsersTask implements Runnable {
    final InstagramManager manager;

    PopularUsersTask(InstagramManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        MainActivity activity = MainActivity.getInstance();
        // With no main screen there is no spinner. A spinner already showing is reused, so
        // overlapping fetches show one dialog.
        if (activity != null && (InstagramManager.loadingDialog == null || !InstagramManager.loadingDialog.isShowing())) {
            InstagramManager.loadingDialog = new AutoDismissDialog(activity);
            InstagramManager.loadingDialog.show();
        }
    }
}
