package com.calvorix.android.instagram;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Volley GET of a user; the whole JSON answer goes to the listener.
 */
class UserRequest extends JsonObjectRequest {

    UserRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The null body cast selects the JSONObject constructor; the GET sends no body.
        super(Method.GET, url, (JSONObject) null, listener, errorListener);
    }
}
