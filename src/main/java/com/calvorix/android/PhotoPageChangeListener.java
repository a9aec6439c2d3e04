/*
 * Page listener for the photo pager that logs each selection. When the last loaded page is shown
 * and more photos remain, it asks the loader to append the next batch.
 */
package com.calvorix.android;

import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;

 class PhotoPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ImageDetailActivity activity;

    PhotoPageChangeListener(ImageDetailActivity imageDetailActivity) {
        activity = imageDetailActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Analytics.logEvent("USER_PHOTO_SCROLL");
        AppLog.info(ImageDetailActivity.TAG, "onPageSelected: " + (position + 1));
        // Fires only on the last loaded index, when totalCount is nonzero and that index is not
        // the final photo. For example, with 30 of 100 loaded it fires at position 29, while with
        // 100 of 100 it does not.
        if (position == activity.photoLoader.getPrimarySource().size() - 1 && (activity.totalCount == 0 || position != activity.totalCount - 1) && activity.totalCount != 0) {
            AppLog.info(ImageDetailActivity.TAG, "last page hit. request more urls. " + activity.photoLoader.request);
            int loaded = activity.photoLoader.getPrimarySource().size();
            int remaining = activity.totalCount - loaded;
            // Requests at most 15: with 30 of 100 loaded, 70 remain and the count is 15, while
            // with 90 loaded the count is 10.
            if (remaining < 15) {
                activity.photoLoader.request.count = remaining;
            } else {
                activity.photoLoader.request.count = 15;
            }
            activity.photoLoader.setCallback(activity.loadCallback);
            activity.photoLoader.setAppend(true);
            activity.photoLoader.load(activity.photoLoader.request, null);
        }
    }
}
