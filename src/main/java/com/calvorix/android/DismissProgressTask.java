/*
 * Runnable that, when run, asks the loader's activity to dismiss its indeterminate progress
 * dialog.
 */
package com.calvorix.android;

class DismissProgressTask implements Runnable {
    final UserProfileLoader owner;

    DismissProgressTask(UserProfileLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dismissIndeterminateProgress();
    }
}
