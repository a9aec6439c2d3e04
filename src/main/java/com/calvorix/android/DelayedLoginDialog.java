package com.calvorix.android;

import com.calvorix.android.widget.MessageDialog;

 class DelayedLoginDialog implements Runnable {
    final DelayedLoginCheck parent;

    DelayedLoginDialog(DelayedLoginCheck check) {
        parent = check;
    }

    @Override
    public void run() {
        (new MessageDialog()).show(MainActivity.instance, 0, 2131165372);
    }
}
