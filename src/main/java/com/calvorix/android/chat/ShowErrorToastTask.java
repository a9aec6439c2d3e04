/*
 * Runnable that shows a short internal error toast using the adapter's context.
 */
package com.calvorix.android.chat;

import android.widget.Toast;

import com.calvorix.android.R;
import com.calvorix.android.widget.Toaster;

class ShowErrorToastTask implements Runnable {
    final ChatAdapter adapter;

    ShowErrorToastTask(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        Toaster.withMessageResId(this.adapter.getContext(), R.string.internal_error, Toast.LENGTH_SHORT).show();
    }
}
