package com.calvorix.android.instagram;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.calvorix.android.CalvorixApp;
import com.calvorix.android.util.AppLog;

/**
 * Result of refreshing the own profile picture; the loader keeps the bitmap in the app's image
 * cache, where the profile views pick it up.
 */
class ProfilePicListener implements ImageLoader.ImageListener {
    final InstagramManager manager;
    final CalvorixApp app;

    ProfilePicListener(InstagramManager manager, CalvorixApp app) {
        this.manager = manager;
        this.app = app;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley's ImageLoader can call back first with isImmediate true and no bitmap. Only a
        // real bitmap is logged.
        if (response.getBitmap() != null) {
            AppLog.info(InstagramManager.logTag, "profile picture refreshed: " + response.getRequestUrl());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failure is only logged; nothing retries here.
        AppLog.warning(InstagramManager.logTag, "profile picture refresh failed", error);
    }
}
