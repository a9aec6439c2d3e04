package com.calvorix.android.instagram;

/**
 * Told how an upload ended; success carries the key the media server stored the file under.
 */
public interface UploadListener {

    void onUploadSuccess(String key);

    /**
     * error is the server's descr or an exception message, and may be null.
     */
    void onUploadFailed(String error);

    void onUploadCancelled();
}
