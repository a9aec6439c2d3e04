/*
 * Broadcast receiver that pushes a new fragment state onto the activity's current tab. It uses the
 * intent's fragment_id, or 0 if absent, and passes the intent's extras as that state's arguments.
 */
package com.calvorix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FragmentStateReceiver extends BroadcastReceiver {
    MainActivity activity;

   FragmentStateReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity != null) {
            int fragmentId = intent.getIntExtra("fragment_id", 0);
            TabEntry currentTab = activity.pagerAdapter.getCurrentTab();
            activity.pagerAdapter.updateTabFragment(intent.getExtras(), fragmentId, currentTab.id);
        }
    }

    /**
     * After detach, onReceive does nothing, so later broadcasts no longer touch the activity.
     */
    void detach() {
        activity = null;
    }
}
