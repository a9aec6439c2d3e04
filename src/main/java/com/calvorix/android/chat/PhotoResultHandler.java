package com.calvorix.android.chat;

import android.os.Handler;
import android.os.Message;

import com.calvorix.android.R;
import com.calvorix.android.widget.Toaster;

class PhotoResultHandler extends Handler {
    final BaseChatActivity chat;

    PhotoResultHandler(BaseChatActivity chat) {
        this.chat = chat;
    }

    /**
     * what 0 means the photo is ready, 2 is an error; any other value only dismisses progress.
     */
    public void handleMessage(Message msg) {
        chat.dismissProgress();
        switch (msg.what) {
            case 0:
                chat.onPhotoReady();
                break;
            case 2:
                Toaster.withMessageResId(((BaseChatActivity) chat).context, R.string.internal_error, 0).show();
                break;
            default:
                break;
        }
    }
}
