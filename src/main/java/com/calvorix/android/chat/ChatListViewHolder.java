package com.calvorix.android.chat;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the row views so they are looked up once per row instead of on every bind.
 */
public final class ChatListViewHolder
{
	public TextView titleView;
	public TextView previewView;
	public TextView timeView;
	public ImageView closeView;
	public ImageView avatarView;
}
