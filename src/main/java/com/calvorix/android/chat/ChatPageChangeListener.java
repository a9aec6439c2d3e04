package com.calvorix.android.chat;

import android.support.v4.view.ViewPager;

/**
 * Keeps the chat pager's current page in step with the page the user swiped to.
 */
class ChatPageChangeListener implements ViewPager.OnPageChangeListener {
    final XMPPChatActivity activity;

    ChatPageChangeListener(XMPPChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only the selected page matters; scroll offsets and scroll state changes are ignored.
     */
    @Override
    public void onPageSelected(int position) {
        activity.pagerAdapter.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
