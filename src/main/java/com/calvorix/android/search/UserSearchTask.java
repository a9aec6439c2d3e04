/*
 * Runs the users search endpoint for a query on the SearchTask background thread. Each JSON entry
 * is mapped to a User through UserHelper.mapIGUser, and the list is stored under a fixed key
 * before it is returned.
 */
package com.calvorix.android.search;

import android.support.v4.app.LoaderManager;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.domain.User;
import com.calvorix.android.domain.UserHelper;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AbstractCallback;
import com.calvorix.android.util.AppLog;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Searches Instagram users by name; the last results are kept for the next visit.
 */
public class UserSearchTask extends SearchTask {
  private static final String TAG = UserSearchTask.class.getSimpleName();

  public UserSearchTask(LoaderManager loaderManager, int loaderId, AbstractCallback callback) {
    super(callback);
    AppLog.registerTag(TAG);
  }

  @Override
  protected ArrayList<?> fetch(String query) throws Exception {
    JSONArray data = InstagramManager.getInstance().queryApi(CalvorixApp.instance,
        "users/search?q=" + URLEncoder.encode(query, "UTF-8"));
    ArrayList<User> users = new ArrayList<User>();
    for (int i = 0; i < data.length(); i++) {
      users.add(UserHelper.mapIGUser(data.getJSONObject(i)));
    }
    // Stored even when the list is empty, replacing any earlier results.
    CalvorixApp.writeObject("UsrSrchRsltsCN", users);
    return users;
  }
}
