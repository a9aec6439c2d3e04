/*
 * Volley error listener for the IH user request. It logs the error and still calls onPostCreate,
 * so the activity continues as it does after a successful response.
 */
package com.calvorix.android;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvorix.android.util.AppLog;

 class IhUserErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    IhUserErrorListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLog.error("MainActivity", "InstagramApi.getIHUserV2() failed. " + error.toString());
        activity.onPostCreate();
    }
}
