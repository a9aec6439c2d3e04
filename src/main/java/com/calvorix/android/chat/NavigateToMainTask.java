/*
 * Launches MainActivity and only then calls the chat activity's restartActivity.
 */
package com.calvorix.android.chat;

import android.content.Intent;

import com.calvorix.android.MainActivity;

class NavigateToMainTask implements Runnable {
    final XMPPChatActivity activity;

    NavigateToMainTask(XMPPChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.restartActivity();
    }
}
