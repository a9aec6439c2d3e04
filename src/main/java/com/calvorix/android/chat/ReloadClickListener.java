/*
 * Click handler that only switches the activity's menu drawer into its refreshing state.
 */
package com.calvorix.android.chat;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final XMPPChatActivity activity;

    ReloadClickListener(XMPPChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.menuDrawer.setRefreshing(true);
    }
}
