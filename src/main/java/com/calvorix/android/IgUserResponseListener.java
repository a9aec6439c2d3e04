/*
 * Volley listener for an Instagram user response: it caches the response's data object with
 * InstagramManager, then refreshes the activity's own user.
 */
package com.calvorix.android;

import com.android.volley.Response;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;

import org.json.JSONObject;

class IgUserResponseListener implements Response.Listener<JSONObject> {
    final MainActivity activity;

    IgUserResponseListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleIgUser(response);
    }

    /**
     * A missing data object or a caching failure is only logged. updateMyselfFromIH runs in both
     * cases, so the refresh happens even when nothing was cached.
     */
    public void handleIgUser(JSONObject response) {
        try {
            JSONObject data = response.getJSONObject("data");
            InstagramManager.getInstance().cacheUser(data);
            AppLog.info("MainActivity", "user from ig: " + data);
        } catch(Exception ex) {
            AppLog.logException("MainActivity", "InstagramApi.getUserV2() failed", ex);
        }
        activity.updateMyselfFromIH();
    }
}
