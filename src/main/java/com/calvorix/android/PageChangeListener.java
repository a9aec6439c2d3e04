package com.calvorix.android;

import android.support.v4.view.ViewPager;

/**
 * Keeps the pager adapter's current tab and tab history in step with the selected page.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only selection changes matter; the scroll callbacks above are left empty.
        activity.pagerAdapter.setCurrentTab(position);
    }
}
