/*
 * UI job that shows a short toast with the given message for a GroupChatFragment.
 */
package com.calvorix.android.fragment;

import android.widget.Toast;

import com.calvorix.android.widget.Toaster;

class ToastTask implements Runnable {
    final String message;
    final GroupChatFragment fragment;

    ToastTask(GroupChatFragment groupChatFragment, String message) {
        this.fragment = groupChatFragment;
        this.message = message;
    }

    @Override
    public void run() {
        // Any error, for example a missing activity, is ignored and no toast appears.
        try {
            Toaster.withMessageText(this.fragment.getActivity(), this.message, Toast.LENGTH_SHORT).show();
        } catch (Throwable th) {
        }
    }
}
