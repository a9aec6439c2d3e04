/*
 * Holds a user row's views and listens for a user's online-status changes. onStatusChanged passes
 * a StatusIconUpdater to ThreadUtil.runOnUiThread instead of setting the icon directly, so the
 * view change runs on the UI thread.
 */
package com.calvorix.android.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.calvorix.android.domain.User;
import com.calvorix.android.imagecache.IhProfileImageView;
import com.calvorix.android.util.ThreadUtil;

public final class UserViewHolder implements User.StatusChangeListener {
    TextView usernameView;
    TextView nameView;
    TextView unreadView;
    public IhProfileImageView avatarView;
    public ImageView statusIcon;
    public ImageView badgeView;
    public ImageView arrowIcon;


    @Override
    public void onStatusChanged(boolean online) {
        ThreadUtil.runOnUiThread(new StatusIconUpdater(this, online));
    }
}
