/*
 * Stops and releases the adapter's player on the UI thread once a clip finishes playing.
 */
package com.calvorix.android.groupchat;

class VoiceStopRunnable implements Runnable {
    final VoiceCompletionListener owner;

    VoiceStopRunnable(VoiceCompletionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.stopVoice();
    }
}
