package com.calvorix.android;

import com.calvorix.android.widget.MessageDialog;

 class DelayedLoginDialog implements Runnable {
    final DelayedLoginCheck parent;

    DelayedLoginDialog(DelayedLoginCheck check) {
        parent = check;
    }

    @Override
    public void run() {
        (new MessageDialog()).show(MainActivity.instance, 0, R.string.ih_no_or_weak_connection_warning);
    }
}
