/*
 * Builds and fills hashtag list rows. createHashtagRow inflates the layout and attaches a
 * HashtagViewHolder as the view's tag. bindHashtag then writes "#" plus the tag name, and a
 * media-count label, into those views.
 */
package com.calvorix.android.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.domain.Hashtag;

import java.text.DecimalFormat;

public class HashtagRowHelper {

    public static void bindHashtag(HashtagViewHolder vh, Hashtag hashtag, Context context) {
        vh.tagView.setText(String.format("#%s", hashtag.getTagName()));
        vh.countView.setText(formatMediaCount(hashtag.getMediaCount()));

    }

    /**
     * Zero or negative counts give an empty string, and 1 uses the singular resource. Larger
     * counts are grouped, so 12345 becomes "12,345" in a locale that groups with commas.
     */
    public static String formatMediaCount(int count) {

        String mediaCountStr = "";

        if (count <= 0) {
            mediaCountStr = "";
        } else if (count == 1) {
            mediaCountStr = CalvorixApp.appContext.getResources().getString(R.string.media_count_one, count);
        } else {

            DecimalFormat df = new DecimalFormat();
            df.setGroupingUsed(true);
            df.setMaximumFractionDigits(0);

            mediaCountStr = CalvorixApp.appContext.getResources().getString(R.string.media_count, df.format(count));
        }
        return mediaCountStr;
    }


    public static View createHashtagRow(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hashtagrow, null, false);

        HashtagViewHolder vh = new HashtagViewHolder();
        vh.tagView = (TextView) view.findViewById(R.id.tagView);
        vh.countView = (TextView) view.findViewById(R.id.txtNewHashtag);

        view.setTag(vh);
        return view;

    }

}
