/*
 * Sets the static tempPicPath to temp_pic.jpg in the cache directory and points chat.photoFile at
 * it; no file is created here.
 */
package com.calvorix.android.chat;

import java.io.File;

import com.calvorix.android.imagecache.CacheDirectoryUtil;

class TempPicPathTask implements Runnable {
    final BaseChatActivity chat;

    TempPicPathTask(BaseChatActivity chat) {
        this.chat = chat;
    }

    public void run() {
        // The path is static, so every BaseChatActivity shares the same temp file location.
        BaseChatActivity.tempPicPath = CacheDirectoryUtil.getCacheDirectory(chat.context).getPath() + "/temp_pic.jpg";
        chat.photoFile = new File(BaseChatActivity.tempPicPath);
    }
}
