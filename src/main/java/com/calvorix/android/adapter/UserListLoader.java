/*
 * Loads the follows or followers of the fragment's user page by page into a UserSearchAdapter.
 * prepareRequest builds the query, and loadNextPage fetches one page through InstagramManager and
 * maps each JSON object to a User in users. Its return value tells whether the query cursor points
 * to more pages. onLoaded then appends that batch to the adapter. createView gives the base loader
 * a centered spinner view.
 */
package com.calvorix.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calvorix.android.R;
import com.calvorix.android.domain.User;
import com.calvorix.android.domain.UserHelper;
import com.calvorix.android.fragment.UserListFragment;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.params.FollowsQuery;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.widget.IgLoadingSpinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class UserListLoader extends ListLoader {
  private static final String TAG = UserListLoader.class.getName();

  /**
   * Holds only the latest page. It is reset to null at the start of every load and read by
   * onLoaded.
   */
  ArrayList<User> users;

  private FollowsQuery request;

  private UserListFragment fragment;

  public UserListLoader(UserListFragment fragment) {
    super(fragment.getActivity(), new UserSearchAdapter(fragment), R.layout.customloading);
    this.fragment = fragment;
    AppLog.registerTag(TAG);
  }

  @Override
  protected View createView(ViewGroup viewGroup) {
    RelativeLayout root = new RelativeLayout(fragment.getActivity());
    IgLoadingSpinner spinner = new IgLoadingSpinner(fragment.getActivity());
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    root.addView(spinner, lp);
    return root;
  }

  public void prepareRequest() {
    // Must be called before loadNextPage, which reads this request and its cursor.
    request = new FollowsQuery();
    request.userId = fragment.getUserId();
    request.count = 60;
  }

  @Override
  protected boolean loadNextPage() {
    this.users = null;
    JSONArray array = null;
    try {
      // The fragment's isFollows flag picks getFollows or getFollowers; both take the same request
      // object, whose cursor decides the return value below.
      if (fragment.isFollows()) {
        array =
            InstagramManager.getInstance().getFollows(fragment.getActivity(), request, false);
      } else {
        array =
            InstagramManager.getInstance().getFollowers(fragment.getActivity(), request, false);
      }
      // A null response leaves users null, and onLoaded then turns it into an empty page.
      if (array != null) {
        users = new ArrayList<User>();
        for (int i = 0; (array != null) && (i < array.length()); i++) {
          // A malformed entry is logged and skipped, so a page of 60 objects with one bad object
          // yields 59 users.
          try {
            User user = UserHelper.mapIGUser(array.getJSONObject(i));
            users.add(user);
          } catch (JSONException e) {
            AppLog.logException(TAG, "can not map to IG user: ", e);
          }
        }
      }
    } catch (Exception e) {
      // Fetch failures are logged, not rethrown, so the background task sees a normal return, runs
      // onLoaded and still reaches the cursor test.
      AppLog.logException(TAG, "Error in getting user list", e);
    }
    // A non-blank cursor means more pages remain; a blank one stops further loading.
    if (!request.cursor.trim().equals("")) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  protected void onLoaded() {
    if (users == null) {
      users = new ArrayList<User>();
    }
    // Appending also turns on the adapter's placeholder, so an empty first page shows the no-user
    // message.
    showItems(users);
  }

  /**
   * Replaces the adapter's list and turns on its placeholder without notifying the adapter.
   */
  public void showUsers(ArrayList<User> users) {
    ((UserSearchAdapter) getAdapter()).setItemsWithPlaceholder(users);
  }

  public void showItems(ArrayList<? extends Object> items) {
    ((UserSearchAdapter) getAdapter()).appendItems(items);
  }

  /**
   * Drops the adapter's filter so the next getFilter call builds a fresh one.
   */
  public void clearFilter() {
    ((UserSearchAdapter) getAdapter()).clearFilter();
  }
}
