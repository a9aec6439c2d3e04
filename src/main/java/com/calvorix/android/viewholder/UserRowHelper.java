/*
 * Creates and binds plain user rows. createUserRow inflates the row layout and stores a
 * UserViewHolder with its views as the tag. bindUser fills in the avatar, full name, username and
 * an unread-count badge.
 */
package com.calvorix.android.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorix.android.R;
import com.calvorix.android.domain.User;
import com.calvorix.android.imagecache.IhProfileImageView;
import com.calvorix.android.util.StringUtils;

public class UserRowHelper {

    public static void bindUser(UserViewHolder vh, User user) {
        // A failing image load is ignored so the text fields still get bound.
        try {
            vh.avatarView.setImageUrl(user.getProfilePicUrl());
        } catch (Exception ex) {

        }

        CharSequence fullName;
        if (StringUtils.isEmpty(user.getFullName())) {
            fullName = user.getFullName();
        } else {
            fullName = user.getFullName();
        }

        // The unread badge shows only above 0, so 3 displays "3"; zero or a negative count hides
        // it with GONE.
        if (user.getUnread() > 0) {
            vh.unreadView.setText(user.getUnread() + "");
            vh.unreadView.setVisibility(View.VISIBLE);
        } else {
            vh.unreadView.setVisibility(View.GONE);
        }

        vh.nameView.setText(fullName);
        vh.usernameView.setText(user.getUsername());
    }


    public static View createUserRow(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.rowprofile, null, false);
        UserViewHolder vh = new UserViewHolder();
        vh.avatarView = (IhProfileImageView) view.findViewById(R.id.imgAvatar);
        vh.nameView = (TextView) view.findViewById(R.id.name);
        vh.unreadView = (TextView) view.findViewById(R.id.tvUnreadList);
        vh.usernameView = (TextView) view.findViewById(R.id.username);
        // The status, badge and arrow icons are looked up here, but bindUser does not touch them;
        // UserViewHolder changes the status icon when a status event arrives.
        vh.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
        vh.badgeView = (ImageView) view.findViewById(R.id.badge_icon);
        vh.arrowIcon = (ImageView) view.findViewById(R.id.arrowIcon);
        view.setTag(vh);
        return view;
    }
}
