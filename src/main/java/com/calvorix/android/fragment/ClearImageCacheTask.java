/*
 * Deletes the disk cache directory named "images" for the given context; SettingsHelper.clearCache
 * schedules it through ThreadUtil.runAsync.
 */
package com.calvorix.android.fragment;

import android.content.Context;

import com.calvorix.android.imagecache.DiskCache;
import com.calvorix.android.util.FileUtils;

final class ClearImageCacheTask implements Runnable {
    final Context context;

    ClearImageCacheTask(final Context context) {
        super();

        this.context = context;
    }

    @Override
    public void run() {
        // Any exception is swallowed, so a failed delete leaves the cache in place with no report.
        try {
            FileUtils.delete(DiskCache.getDiskCacheDir(this.context, "images"), true);
        } catch (final Exception ignored) {
        }
    }
}
