package com.calvorix.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.InterstitialAd;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.fragment.VideoFragment;
import com.calvorix.android.imagecache.PhotoFeed;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.PhotoLoadListener;
import com.calvorix.android.util.ThreadUtil;

/**
 * Full-screen pager over the photos of the grid that opened it; the grid hands over its photo
 * cache through CalvorixApp's "image_provider" key. More photos are fetched when the last loaded
 * page is reached.
 */
public class ImageDetailActivity extends FragmentActivity implements PhotoLoadListener {
    static final String TAG = ImageDetailActivity.class.getSimpleName();
    /**
     * 90 seconds between interstitials.
     */
    private static final long AD_INTERVAL_MS = 90000;

    final FragmentTracker fragmentTracker = new FragmentTracker();
    final PhotoLoadListener loadCallback = this;
    PhotoFeed photoLoader;
    InterstitialAd interstitialAd;
    int totalCount;
    boolean isStopped;

    private final Handler handler = new Handler();
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    private boolean tapToProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.registerTag(TAG);
        photoLoader = (PhotoFeed) CalvorixApp.getData("image_provider");
        // The grid's feed is missing after CalvorixApp.cleanup or a process restart, since static
        // data does not survive the process. With nothing to page through, the screen closes.
        if (photoLoader == null) {
            finish();
            return;
        }
        Intent intent = getIntent();
        tapToProfile = intent.getBooleanExtra("extra_image_tap_to_profile", false);
        // When the extra is absent, the count is 0.
        totalCount = intent.getIntExtra("extra_image_count", 0);

        viewPager = new TouchInterceptLayout(this, this);
        viewPager.setId(R.id.pager);
        viewPager.setBackgroundColor(Color.BLACK);
        setContentView(viewPager);
        // The pager starts with the photos already loaded; onBatchLoaded adds pages as more
        // arrive.
        pagerAdapter = new PhotoPagerAdapter(this, getSupportFragmentManager(), photoLoader.getPrimarySource().size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
        // Opens at the tapped photo, or at the first one when no position is given.
        viewPager.setCurrentItem(intent.getIntExtra("extra_image", 0));

        interstitialAd = new InterstitialAd(this);
        // the ads SDK's published test interstitial unit
        interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        // Loads the remote ad flag off the UI thread, so showInterstitialAd may still be false the
        // first time onStart runs.
        ThreadUtil.runAsync(new InterstitialFlagLoader());
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
        // Each start queues a fresh ad timer, because onStop cancels the pending one.
        scheduleNextAd();
    }

    @Override
    protected void onStop() {
        isStopped = true;
        // Removes every pending ad task, so no ad loads while the screen is hidden.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Queues the next interstitial, unless ads are off remotely or the user bought no-ads.
     */
    void scheduleNextAd() {
        if (CalvorixApp.showInterstitialAd && !BillingManager.getInstance().hasNoAds()) {
            handler.postDelayed(new InterstitialLoadTask(this), AD_INTERVAL_MS);
        }
    }

    public PhotoFeed getImageCache() {
        return photoLoader;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * With tap-to-profile the tapped position goes back to the grid, which opens its owner.
     */
    public void onPhotoTapped(int position) {
        // Without tap-to-profile a tap does nothing.
        if (tapToProfile) {
            Intent data = new Intent();
            data.putExtra("extra_image", position);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBatchLoaded(String[] urls, int count) {
        AppLog.info(TAG, "more photos: " + count);
        // The count grows before the notify, so the pager sees the new page total.
        pagerAdapter.addCount(count);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadDone() {
        AppLog.info(TAG, "no more photos");
    }

    /**
     * Told of each page fragment as it is made; nothing looks the pages up again.
     */
    static final class FragmentTracker {
        void add(VideoFragment fragment, int position) {
        }
    }
}
