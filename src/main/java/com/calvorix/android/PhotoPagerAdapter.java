/*
 * Pager adapter for the image detail screen whose page count is held locally and grows only
 * through addCount. Each page is a new VideoFragment for its position, registered with the
 * activity's fragment tracker.
 */
package com.calvorix.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.calvorix.android.fragment.VideoFragment;

 class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private int count;
    final ImageDetailActivity activity;

    public PhotoPagerAdapter(ImageDetailActivity imageDetailActivity, FragmentManager fragmentManager, int pageCount) {
        super(fragmentManager);
        activity = imageDetailActivity;
        count = pageCount;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
    	VideoFragment fragment = VideoFragment.newInstance(position);
        activity.fragmentTracker.add(fragment, position);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Only raises the stored count; the pager sees the new pages only after notifyDataSetChanged.
     */
    public void addCount(int added) {
        count += added;
    }
}
