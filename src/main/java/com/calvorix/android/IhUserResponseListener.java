/*
 * Volley listener for the IH user response. It maps the response's data object to a User, saves
 * the user's gender to the user store when it is non-empty, and sets that User as the self user.
 */
package com.calvorix.android;

import com.android.volley.Response;
import com.calvorix.android.domain.User;
import com.calvorix.android.domain.UserHelper;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.util.UserStore;

import org.json.JSONObject;

 class IhUserResponseListener implements Response.Listener<JSONObject> {
    final MainActivity activity;

    IhUserResponseListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleIhUser(response);
    }

    /**
     * Any failure while parsing or storing is logged together with the current Instagram id.
     * onPostCreate runs afterwards either way, the same as in the error listener, so startup
     * continues whether or not the user was set.
     */
    public void handleIhUser(JSONObject response) {
        try {
	        JSONObject data = response.getJSONObject("data");
	        User user = UserHelper.mapIHUser(data);
	        if (StringUtils.isNotEmpty(user.getGender()))
	            UserStore.getInstance(CalvorixApp.instance).setGender(user.getGender());
	        AppLog.info("MainActivity", "user from ih: " + data);
	        InstagramManager.getInstance().setSelfUser(user);
        } catch (Exception ex) {
        	AppLog.logException("MainActivity", "InstagramApi.getIHUserV2(" + CalvorixApp.instagramId + ") failed. ", ex);
        }
        activity.onPostCreate();
    }
}
