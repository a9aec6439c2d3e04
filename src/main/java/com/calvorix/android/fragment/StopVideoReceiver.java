/*
 * Stops the fragment's video when the local "ACTION_STOP_VIDEO" broadcast arrives; VideoFragment
 * registers the receiver for that broadcast.
 */
package com.calvorix.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopVideoReceiver
        extends BroadcastReceiver
{
    StopVideoReceiver(final VideoFragment fragment) {
        this.fragment = fragment;
    }

    final VideoFragment fragment;

    public void onReceive(Context context, Intent intent) {
        this.fragment.stopVideo();
    }
}
