/*
 * Caches one chat row's child views. ChatAdapter stores it as the row's tag so getView can rebind
 * recycled rows.
 */
package com.calvorix.android.groupchat;

import android.widget.ImageView;
import android.widget.TextView;

import com.calvorix.android.imagecache.IhProfileImageView;
import com.calvorix.android.view.CircularImageView;

class ViewHolder {
    TextView textView, usernameView;
    IhProfileImageView avatarView;
    CircularImageView pictureView;
    ImageView voiceView;
}
