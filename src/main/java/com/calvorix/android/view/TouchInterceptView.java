/*
 * A plain ViewPager subclass adding only the context and attribute-set constructors, the latter
 * needed to inflate it from layout XML.
 */
package com.calvorix.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo pager; subclasses guard its touch interception.
 */
public class TouchInterceptView extends ViewPager {

    public TouchInterceptView(Context context) {
        super(context);
    }

    public TouchInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
