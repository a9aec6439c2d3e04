/*
 * Click handler for a hashtag row. Offline, it only shows a short toast. Online, it logs the
 * click, stores the tag as a recent search and broadcasts a SELECT_USER_ACTION intent describing
 * the tag.
 */
package com.calvorix.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.domain.Hashtag;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.NetworkUtil;
import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.Toaster;

/**
 * Asks for the media list of a hashtag by broadcast and keeps it as a recent search, but only while
 * online.
 */
class HashtagClickListener implements View.OnClickListener {
  final HashtagAdapter adapter;

  final Hashtag hashtag;

  HashtagClickListener(HashtagAdapter adapter, Hashtag hashtag) {
    this.adapter = adapter;
    this.hashtag = hashtag;
  }

  @Override
  public void onClick(View view) {
    if (!NetworkUtil.isNetworkAvailable(CalvorixApp.appContext)) {
      Toaster.withMessageResId(CalvorixApp.appContext, R.string.cant_search_offline, Toast.LENGTH_SHORT)
          .show();
    } else {
      Analytics.logEvent("TAG_CLICKED");
      // The recent search is saved before the broadcast, so it is kept whether or not any receiver
      // handles the intent.
      UserStore.getInstance(CalvorixApp.instance).addRecentHashtag(hashtag.getTagName());
      final Intent intent = new Intent("SELECT_USER_ACTION");
      // The extras carry fragment id 6, the bare tag name as the id, the tag with a leading # as
      // the title, and its media count. For the tag cat the title is #cat.
      intent.putExtra("fragment_id", 6);
      intent.putExtra("extra_iid", hashtag.getTagName());
      intent.putExtra("extra_title", "#" + hashtag.getTagName());
      intent.putExtra("extra_count", hashtag.getMediaCount());
      CalvorixApp.broadcast(intent);
    }
  }

}
