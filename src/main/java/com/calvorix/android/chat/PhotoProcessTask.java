/*
 * Calls processPhoto and always posts exactly one message to processHandler; arg1 is 0 when it
 * succeeds and 1 when it throws.
 */
package com.calvorix.android.chat;

import android.os.Message;

import com.calvorix.android.util.AppLog;

class PhotoProcessTask implements Runnable {
    final BaseChatActivity chat;

    PhotoProcessTask(BaseChatActivity chat) {
        this.chat = chat;
    }

    public void run() {
        Message msg = new Message();
        try {
            chat.processPhoto();
        } catch (Exception ex) {
            AppLog.logException(BaseChatActivity.TAG, "Error in processing photo: ", ex);
            // This matches PhotoDoneHandler, which reads arg1 and treats any nonzero value as
            // failure.
            msg.arg1 = 1;
            msg.obj = "" + ex.getMessage();
        }
        chat.processHandler.sendMessage(msg);
    }
}
