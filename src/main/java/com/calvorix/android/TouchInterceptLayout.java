/*
 * Touch-intercepting view for the image detail screen that defers to its parent's check. It treats
 * any Throwable from that check as an intercept, so this view takes the event instead of letting
 * the error propagate.
 */
package com.calvorix.android;

import android.content.Context;
import android.view.MotionEvent;

import com.calvorix.android.view.TouchInterceptView;

 final class TouchInterceptLayout extends TouchInterceptView {
    final ImageDetailActivity activity;

    public TouchInterceptLayout(ImageDetailActivity imageDetailActivity, Context context) {
        super(context);
        activity = imageDetailActivity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted;
        try {
            intercepted = super.onInterceptTouchEvent(event);
        } catch (Throwable throwable) {
            intercepted = true;
        }
        return intercepted;
    }


}
