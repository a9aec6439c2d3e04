/*
 * Volley error callback for the user fetch started in updateMyselfFromIG. It logs the error and
 * still continues startup through updateMyselfFromIH, so a failed fetch reaches the gender check.
 */
package com.calvorix.android;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvorix.android.util.AppLog;

class InstagramErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    InstagramErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLog.error("MainActivity", "InstagramApi.getUserV2() failed. " + error.toString());
        activity.updateMyselfFromIH();
    }
}
