/*
 * Runnable that sets a user row's status icon to the green dot when online, or the red dot when
 * offline. UserViewHolder hands it to the UI thread.
 */
package com.calvorix.android.viewholder;

import com.calvorix.android.R;

class StatusIconUpdater implements Runnable {

    final UserViewHolder holder;
    final boolean online;

    StatusIconUpdater(UserViewHolder holder, boolean online) {
        this.holder = holder;
        this.online = online;
    }

    @Override
    public void run() {
        if (online) {
            holder.statusIcon.setImageResource(R.drawable.green_dot);
        } else {
            holder.statusIcon.setImageResource(R.drawable.red_dot);
        }
    }

}
