/*
 * Runs the tags search endpoint for a query on the SearchTask background thread. Each JSON entry
 * becomes a Hashtag with its name and media count. The list is stored under a fixed key before it
 * goes back to SearchRequest for delivery.
 */
package com.calvorix.android.search;

import android.support.v4.app.LoaderManager;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.domain.Hashtag;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AbstractCallback;
import com.calvorix.android.util.AppLog;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches Instagram hashtags by name; the last results are kept for the next visit.
 */
public class HashtagSearchTask extends SearchTask {
  private static final String TAG = HashtagSearchTask.class.getSimpleName();

  public HashtagSearchTask(LoaderManager loaderManager, int loaderId, AbstractCallback callback) {
    super(callback);
    AppLog.registerTag(TAG);
  }

  @Override
  protected ArrayList<?> fetch(String query) throws Exception {
    // The query is url-encoded, so "new york" is sent as "q=new+york". Any exception here reaches
    // SearchRequest, which logs it and delivers a null result.
    JSONArray data = InstagramManager.getInstance().queryApi(CalvorixApp.instance,
        "tags/search?q=" + URLEncoder.encode(query, "UTF-8"));
    ArrayList<Hashtag> hashtags = new ArrayList<Hashtag>();
    for (int i = 0; i < data.length(); i++) {
      JSONObject json = data.getJSONObject(i);
      // getString throws when an entry has no name, which fails the whole search; optInt gives 0
      // for a missing media_count.
      Hashtag hashtag = new Hashtag(json.getString("name"));
      hashtag.setMediaCount(json.optInt("media_count"));
      hashtags.add(hashtag);
    }
    // Written before returning, so the saved list is the latest one fetched even when this request
    // was cancelled meanwhile.
    CalvorixApp.writeObject("HashtagSrchRsltsCN", hashtags);
    return hashtags;
  }
}
