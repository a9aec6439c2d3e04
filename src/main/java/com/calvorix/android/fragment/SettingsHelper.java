/*
 * Static entry points for the settings actions, each doing its work through ThreadUtil.runAsync;
 * only deleteMessages shows a dialog first, which its task later dismisses.
 */
package com.calvorix.android.fragment;

import android.content.Context;

import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.widget.AutoDismissDialog;

public final class SettingsHelper {
    /**
     * Log tag used by FollowDevelopersTask.
     */
    protected static final String TAG = SettingsHelper.class.getSimpleName();

    private SettingsHelper() {
    }

    public static void deleteMessages(final Context context) {
        // The dialog is shown before the task is queued and handed to it, so the task owns the
        // dismissal.
        final AutoDismissDialog dialog = new AutoDismissDialog(context);
        dialog.show();

        ThreadUtil.runAsync(new DeleteMessagesTask(dialog));
    }

    public static void clearCache(final Context context) {
        ThreadUtil.runAsync(new ClearImageCacheTask(context));
    }

    /**
     * followAll is passed to FollowDevelopersTask, which uses it to decide whether to follow the first two
     * accounts.
     */
    public static void followDevelopers(final boolean followAll) {
        ThreadUtil.runAsync(new FollowDevelopersTask(followAll));
    }
}
