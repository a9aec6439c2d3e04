/*
 * Holds the views of one follow row; createFollowUserRow fills it and stores it as the row view's
 * tag.
 */
package com.calvorix.android.viewholder;

import android.widget.TextView;

import com.calvorix.android.imagecache.IhProfileImageView;
import com.calvorix.android.widget.FollowButton;

public final class FollowRowViewHolder {
    TextView fullNameView;
    TextView usernameView;
    TextView unreadView;

    public IhProfileImageView avatarView;
    FollowButton followButton;
}
