/*
 * Follows a fixed set of accounts through InstagramManager at most once while the "following_dev2"
 * key is present in the "misc" preferences, which serves as the done marker.
 */
package com.calvorix.android.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;

final class FollowDevelopersTask implements Runnable {
    final boolean followAll;

    FollowDevelopersTask(final boolean followAll) {
        super();

        this.followAll = followAll;
    }

    @Override
    public void run() {
        try {
            // Nothing is done when the current user is one of the first two accounts in the list.
            if (CalvorixApp.instagramId.equals("100000001") || CalvorixApp.instagramId.equals("100000002")) {
                return;
            }

            final SharedPreferences pref = CalvorixApp.instance.getSharedPreferences("misc", Context.MODE_PRIVATE);
            // contains is used, so any stored value, even false, counts as already followed.
            final boolean followingDeveloper = pref.contains("following_dev2");

            if (!followingDeveloper) {
                // Example: followAll false with no marker follows only the third account, then the
                // extra one below if the remote flag is 1.
                if (this.followAll) {
                    InstagramManager.getInstance().setRelationship(CalvorixApp.instance, "100000001", "follow");
                    InstagramManager.getInstance().setRelationship(CalvorixApp.instance, "100000002", "follow");
                }

                InstagramManager.getInstance().setRelationship(CalvorixApp.instance, "100000003", "follow");

                // commit writes synchronously; an exception before this line leaves the marker
                // unset, so the next run tries again.
                pref.edit().putBoolean("following_dev2", true).commit();

                if (InstagramManager.getInstance().getRemoteSettings().optInt("is_add_extra_dev", 0) == 1) {
                    InstagramManager.getInstance().setRelationship(CalvorixApp.instance, "100000001", "follow");
                }
            }
        } catch (final Exception e) {
            AppLog.logException(SettingsHelper.TAG, "", e);
        }
    }
}
