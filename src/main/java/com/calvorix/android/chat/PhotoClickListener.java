/*
 * On a tap, logs the photo click event and a log line, then asks the adapter to show the photo
 * stored under the message's fileKey.
 */
package com.calvorix.android.chat;

import android.view.View;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.Analytics;

class PhotoClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ChatMessage message;

    PhotoClickListener(ChatAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("MSG_PHOTO_CLICKED");
        AppLog.info(ChatAdapter.TAG, "clicked on photo");
        adapter.showPhoto(message.fileKey);
    }
}
