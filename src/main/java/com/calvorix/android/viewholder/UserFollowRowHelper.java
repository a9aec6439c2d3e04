/*
 * Creates and binds user rows that carry a follow button. createFollowUserRow inflates the row and
 * stores a FollowRowViewHolder as its tag. bindFollowUser fills in the avatar, names and username.
 * For any user other than the current one, it shows the follow button in its cached state, with a
 * FollowClickListener that confirms before following.
 */
package com.calvorix.android.viewholder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvorix.android.R;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.domain.User;
import com.calvorix.android.imagecache.IhProfileImageView;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.widget.FollowButton;

public class UserFollowRowHelper {

    public static void bindFollowUser(Fragment fragment, FollowRowViewHolder vh, User user) {
        // Image-loading failures are swallowed so that the rest of the row still binds.
        try {
            vh.avatarView.setImageUrl(user.getProfilePicUrl());
        } catch (Exception ex) {

        }

        // A blank full name is written as empty text, so a reused row view still has its old name
        // overwritten.
        if (StringUtils.isBlank(user.getFullName())) {
            vh.fullNameView.setText("");
        } else {
            vh.fullNameView.setText(user.getFullName());
        }
        vh.usernameView.setText(user.getUsername());
        // The current user gets no follow button on their own row
        boolean isFollowableUser = !user.getInstagramId().equalsIgnoreCase(InstagramManager.getInstance().getCurrentUser(fragment.getActivity()).getInstagramId());

        if (isFollowableUser) {
            vh.followButton.setVisibility(View.VISIBLE);
            // State 1 or 0 comes from the local user cache, not from a fresh lookup.
            boolean isCachedFollowing = UserCache.getInstance().isFollowing(user.getInstagramId());
            vh.followButton.setTextAppearance(android.R.style.TextAppearance_Small);
            vh.followButton.setState(isCachedFollowing ? 1 : 0);
            // A new listener on each bind ties the button to this row's current user.
            vh.followButton.setOnClickListener(new FollowClickListener(vh, user, fragment));
        } else {
            // Hiding the button in this branch means a reused row view never keeps a button shown
            // for a previous user.
            vh.followButton.setVisibility(View.GONE);
        }
    }


    /**
     * unreadView is looked up but bindFollowUser never sets it.
     */
    public static View createFollowUserRow(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.rowfollowprofile, null, false);
        FollowRowViewHolder vh = new FollowRowViewHolder();
        vh.avatarView = (IhProfileImageView) view.findViewById(R.id.imgAvatar);
        vh.unreadView = (TextView) view.findViewById(R.id.tvUnreadList);
        vh.fullNameView = (TextView) view.findViewById(R.id.name);
        vh.usernameView = (TextView) view.findViewById(R.id.username);
        vh.followButton = (FollowButton) view.findViewById(R.id.btnFollow);
        view.setTag(vh);
        return view;
    }
}
