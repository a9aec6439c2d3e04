/*
 * Drains the owner's audio queue on a background thread. While the queue has entries, it waits
 * whenever the owner is recording or playing, and otherwise hands the head entry to the owner's
 * playAudio. The loop ends once the queue is empty, or when an interrupt arrives during a wait.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.util.AppLog;

class AudioQueuePlayThread extends Thread {
    final ChatFragment owner;

    AudioQueuePlayThread(ChatFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        AppLog.info(ChatFragment.TAG, "XMPPChatActivity PlayThread run() invoked()");
        while (true) {
            try {
                if (owner.audioQueue.size() != 0) {
                    if (owner.recording || owner.playing) {
                        AppLog.info(ChatFragment.TAG, "XMPPChatActivity PlayThread recording or playing, continue");
                        try {
                            // Polls every 630 ms rather than blocking, so playback resumes only
                            // after the owner has cleared both flags.
                            Thread.sleep(630);
                        } catch (InterruptedException ie) {
                            break;
                        }
                        continue;
                    } else {
                        AppLog.info(ChatFragment.TAG, "XMPPChatActivity PlayThread about to play message");
                        // The head of the queue is not removed here, so playAudio must
                        // dequeue it or this loop repeats it.
                        byte[] amrData = owner.audioQueue.get(0);
                        owner.playAudio(amrData);
                    }
                } else {
                    AppLog.info(ChatFragment.TAG, "XMPPChatActivity PlayThread _playQueue empty, break");
                    break;
                }
            } catch (Exception ioe) {
                // Any other exception is logged and the loop goes round again, checking the queue
                // afresh.
                AppLog.logException(ChatFragment.TAG, "", ioe);
            }
        }
    }
}
