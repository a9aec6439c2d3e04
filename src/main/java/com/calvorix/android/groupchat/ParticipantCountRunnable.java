/*
 * Reports the participant count to the GroupChatListener on the UI thread, reading the count when
 * it runs rather than when the packet arrived.
 */
package com.calvorix.android.groupchat;

class ParticipantCountRunnable implements Runnable {
    final ParticipantListener listener;

    ParticipantCountRunnable(ParticipantListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (listener.manager.listener != null)
            listener.manager.listener.onParticipantCountChanged(listener.manager.chat.getParticipantCount(),
                    listener.manager.nickname);
    }
}
