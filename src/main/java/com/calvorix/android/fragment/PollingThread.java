/*
 * Background loop for a GroupChatFragment that reconnects when needed and refreshes occupant
 * counts every 5 seconds. It runs while the fragment reports itself active and the thread is not
 * interrupted.
 */
package com.calvorix.android.fragment;

final class PollingThread extends Thread {
    final GroupChatFragment fragment;

    PollingThread(GroupChatFragment groupChatFragment) {
        this.fragment = groupChatFragment;
    }

    @Override
    public void run() {
        // Both conditions are checked at the top of each pass.
        while (!isInterrupted() && this.fragment.isFragmentActive()) {
            try {
                // Errors in either step are ignored so that one failed pass does not end the loop.
                this.fragment.reconnectIfNeeded();
            } catch (Throwable e) {
            }
            try {
                this.fragment.updateOccupantCounts();
            } catch (Throwable e2) {
            }
            try {
                // An interrupt during this 5000 ms sleep ends the thread at once.
                Thread.sleep(5000);
            } catch (InterruptedException e3) {
                return;
            }
        }
    }
}
