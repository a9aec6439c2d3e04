/*
 * Broadcast receiver that reloads the profile fragment's user on every broadcast but rebinds the
 * profile only for the "base_user_update" action. It holds the fragment through a weak reference,
 * so a registered receiver doesn't keep a destroyed fragment in memory.
 */
package com.calvorix.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;

import java.lang.ref.WeakReference;

final class UserProfileUpdateReceiver extends BroadcastReceiver {

    private WeakReference<UserProfileFragment> fragmentRef;

    UserProfileUpdateReceiver(final UserProfileFragment userProfileFragment) {
        this.fragmentRef = new WeakReference<UserProfileFragment>(
                userProfileFragment);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Does nothing once released, once the fragment has been collected, or while it is
        // detached from its activity, since getCurrentUser needs that activity.
        if (this.fragmentRef != null && this.fragmentRef.get() != null
                && this.fragmentRef.get().getActivity() != null) {
            this.fragmentRef.get().user = InstagramManager.getInstance()
                    .getCurrentUser(this.fragmentRef.get().getActivity());
            // The user field is updated for any action; only this action, compared without regard
            // to case, redraws the profile.
            if (intent.getAction().equalsIgnoreCase("base_user_update")) {
                AppLog.info(UserProfileFragment.TAG,
                        "UserProfileUpdatedReceiver user profile update");
                fragmentRef.get().bindProfile();
            }
        }
    }

    void release() {
        // After release, every later broadcast is ignored.
        fragmentRef = null;
    }
}
