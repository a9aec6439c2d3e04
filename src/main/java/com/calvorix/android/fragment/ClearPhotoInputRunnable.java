/*
 * Posted to the UI thread by PhotoPostThread after a send succeeds; it clears the input field and
 * resets the emoticon counter to zero.
 */
package com.calvorix.android.fragment;

class ClearPhotoInputRunnable implements Runnable {
    final PhotoPostThread thread;

    ClearPhotoInputRunnable(PhotoPostThread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.owner.getInputField().setText("");
        thread.owner.emoticonCount = 0;
    }
}
