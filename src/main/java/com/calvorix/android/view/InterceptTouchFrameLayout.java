/*
 * Frame layout that reports every touch event reaching its own onTouchEvent as handled. Touches
 * its children do not consume stop here and are not passed up to the parent.
 */
package com.calvorix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptTouchFrameLayout extends FrameLayout {
    public InterceptTouchFrameLayout(Context context) {
	super(context);
    }

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
	return true;
    }

}
