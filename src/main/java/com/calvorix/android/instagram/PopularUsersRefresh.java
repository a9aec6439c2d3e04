package com.calvorix.android.instagram;

/**
 * UI-thread end of a popular users fetch: hides the loading spinner.
 */
class PopularUsersRefresh implements Runnable {
    final InstagramManager manager;

    PopularUsersRefresh(InstagramManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (InstagramManager.loadingDialog != null) {
            InstagramManager.loadingDialog.dismiss();
            // Cleared so the next PopularUsersTask builds a new dialog.
            InstagramManager.loadingDialog = null;
        }
    }
}
