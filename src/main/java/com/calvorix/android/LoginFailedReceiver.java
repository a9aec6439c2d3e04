/*
 * Broadcast receiver that forwards a login_failed broadcast's result_code to the main activity's
 * handler as the message what value. A missing code becomes 1 and so is handled as a failure;
 * without a main activity instance it does nothing.
 */
package com.calvorix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginFailedReceiver extends BroadcastReceiver {

    LoginFailedReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MainActivity.instance != null
                && intent.getAction().equals("login_failed")) {
	        int resultCode = intent.getIntExtra("result_code", 1);
	        MainActivity.instance.handler.sendEmptyMessage(resultCode);
        }
    }
}
