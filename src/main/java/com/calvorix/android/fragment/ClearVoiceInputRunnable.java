/*
 * Posted to the UI thread once a voice message is sent; it reaches the fragment through the
 * thread's callback to clear the input and zero the emoticon count.
 */
package com.calvorix.android.fragment;

class ClearVoiceInputRunnable implements Runnable {
    final VoicePostThread thread;

    ClearVoiceInputRunnable(VoicePostThread thread) {
        super();
        this.thread = thread;
    }


    @Override
    public void run() {
        thread.callback.owner.getInputField().setText("");
        thread.callback.owner.emoticonCount = 0;
    }
}
