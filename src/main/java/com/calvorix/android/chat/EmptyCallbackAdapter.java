/*
 * Gives both slide progress callbacks empty bodies, so position and offset changes are ignored.
 */
package com.calvorix.android.chat;

import com.calvorix.android.widget.OnSlideProgressListener;

class EmptyCallbackAdapter implements OnSlideProgressListener {
    final XMPPChatActivity activity;

    EmptyCallbackAdapter(XMPPChatActivity activity) {
        this.activity = activity;
    }

    public void onPositionChanged(int position) {
    }

    public void onOffsetChanged(float offset) {
    }
}
