/*
 * UI-thread runnable that shows the no-or-weak-connection message dialog on the current
 * MainActivity.instance.
 */
package com.calvorix.android;

import com.calvorix.android.widget.MessageDialog;

 class WeakNetworkWarning implements Runnable {
    final DelayedNetworkCheck parent;

    WeakNetworkWarning(DelayedNetworkCheck check) {
        parent = check;
    }

    @Override
    public void run() {
        new MessageDialog().show(MainActivity.instance, 0, R.string.ih_no_or_weak_connection_warning);
    }
}
