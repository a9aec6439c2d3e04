/*
 * Posted to the UI thread after a text post is sent; it empties the input field and resets the
 * emoticon count to zero.
 */
package com.calvorix.android.fragment;

class ClearInputRunnable implements Runnable {
    final PostMessageThread thread;

    ClearInputRunnable(PostMessageThread thread) {
        super();
        this.thread = thread;
    }

    public void run() {
        thread.owner.getInputField().setText("");
        thread.owner.emoticonCount = 0;
    }
}
