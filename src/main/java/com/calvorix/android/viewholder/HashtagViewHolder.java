/*
 * Holds a hashtag row's tag and count text views; it is set as the row's tag.
 */
package com.calvorix.android.viewholder;

import android.widget.TextView;

public class HashtagViewHolder {
		
		TextView tagView;
		TextView countView;

}
