/*
 * Holds the views of one chat message row; it has no behavior, and every field stays null until
 * its user assigns it.
 */
package com.calvorix.android.chat;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvorix.android.view.CircularImageView;

class MessageViewHolder {
    CircularImageView avatarImage;
    TextView countText;
    TextView dateText;
    TextView detailText;
    TextView messageText;
    TextView nameText;
    ImageView playIcon;
    RelativeLayout rowLayout;
    ImageView statusIcon;
    RelativeLayout contentLayout;
    CircularImageView thumbImage;
    TextView timeText;
    TextView titleText;

    MessageViewHolder() {
    }
}
