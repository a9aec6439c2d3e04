/*
 * Runs preProcessPhoto on the given image URI in a retry loop and posts a message to
 * preProcessHandler only when it gives up.
 */
package com.calvorix.android.chat;

import android.net.Uri;
import android.os.Message;

import com.calvorix.android.util.AppLog;

class PhotoPreProcessTask implements Runnable {
    final BaseChatActivity chat;
    final Uri imageUri;

    PhotoPreProcessTask(BaseChatActivity chat, Uri imageUri) {
        this.chat = chat;
        this.imageUri = imageUri;
    }

    /**
     * Tries preProcessPhoto up to five times, 750 ms apart; only a fifth failure reports to
     * preProcessHandler.
     */
    public void run() {
        int retryCount = 0;
        // No message is sent on success; this one is used only in the failure path.
        Message msg = new Message();
        try {
            while (true) {
                if (retryCount == 5) {
                    throw new Exception("Cannot read photo. Please try again..");
                } else {
                    try {
                        chat.preProcessPhoto(imageUri);
                        break;
                    } catch (Exception ex1) {
                        retryCount++;
                        // Each failure, the fifth included, is followed by a sleep. Five failures
                        // therefore take 5 × 750 = 3750 ms before the throw above. An interrupt
                        // during this sleep escapes the inner catch and is reported at once.
                        Thread.sleep(750);
                    }
                }
            }
        } catch (Exception ex) {
            // A what of 2 is the value PhotoResultHandler treats as an error. Concatenating with
            // "" stores the text "null" when the exception has no message.
            msg.what = 2;
            msg.obj = "" + ex.getMessage();
            AppLog.info(BaseChatActivity.TAG, "PhotoChoosingActivity.preProcessPhoto() failed", ex);
            chat.preProcessHandler.sendMessage(msg);
        }
    }
}
