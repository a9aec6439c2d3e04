/*
 * Reacts to login results posted as messages: a what value of 0 counts as success, and any other
 * value counts as failure. On success it logs an analytics event, registers for push if needed and
 * refreshes the activity's own user.
 */
package com.calvorix.android;

import android.os.Handler;
import android.os.Message;

import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;

import java.util.HashMap;

 class AuthResponseHandler extends Handler {
    final MainActivity activity;

    AuthResponseHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void handleMessage(Message message) {
	     if (message.what != 0)
	     {
         HashMap<String, String> params = new HashMap<String, String>();
         // The nonzero what value is reported as the error code, so a broadcast result_code of 1
         // arrives here as "1".
         params.put("PARAM_ERROR_CODE", String.valueOf(message.what));
         Analytics.logEventWithParams("IG_LOGIN_FAIL", params);
         AppLog.info("MainActivity", "debugx authResponseReceiver: login fail");
	     } else
	     {
	         Analytics.logEvent("IG_LOGIN_SUCESS");
	         PushRegistrar.registerIfNecessary(activity);
	         activity.updateMyselfFromIH();
	         AppLog.info("MainActivity", "debugx authResponseReceiver: login success");
	     }
       super.handleMessage(message);
    }
}
