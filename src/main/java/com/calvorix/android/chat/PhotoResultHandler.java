/*
 * Handles the messages posted to preProcessHandler. It first dismisses the progress dialog. A what
 * of 0 calls onPhotoReady, 2 shows an internal error toast, and any other value is ignored.
 */
package com.calvorix.android.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvorix.android.R;
import com.calvorix.android.widget.Toaster;

class PhotoResultHandler extends Handler {
    final BaseChatActivity chat;

    PhotoResultHandler(BaseChatActivity chat) {
        this.chat = chat;
    }

    public void handleMessage(Message msg) {
        chat.dismissProgress();
        switch (msg.what) {
            case 0:
                chat.onPhotoReady();
                break;
            case 2:
                Toaster.withMessageResId(chat.context, R.string.internal_error, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
