/*
 * Handles the result posted to processHandler. It first dismisses the progress dialog. An arg1 of
 * 0 passes chat.photoFile to onFileSelected, and any other value shows a short internal error
 * toast.
 */
package com.calvorix.android.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvorix.android.R;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.widget.Toaster;

class PhotoDoneHandler extends Handler {
    final BaseChatActivity chat;

    PhotoDoneHandler(BaseChatActivity chat) {
        this.chat = chat;
    }

    public void handleMessage(Message msg) {
        chat.dismissProgress();
        AppLog.info(BaseChatActivity.TAG, "PhotoChoosingActivity _photoDoneHandler msg.arg1 = " + msg.arg1);
        // Uses the same codes PhotoProcessTask sets: arg1 keeps its default of 0 on success and is
        // set to 1 on failure.
        if (msg.arg1 == 0) {
            chat.onFileSelected(chat.photoFile);
        } else {
            Toaster.withMessageResId(chat.context, R.string.internal_error, Toast.LENGTH_SHORT).show();
        }
    }
}
