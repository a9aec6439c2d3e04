/*
 * Builds the contacts screen from the contacts_list layout and binds a UserListAdapter to its
 * list; showUsers refreshes the rows until destroy drops the list and adapter, after which updates
 * are ignored.
 */
package com.calvorix.android.fragment.contacts;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvorix.android.R;
import com.calvorix.android.adapter.UserListAdapter;
import com.calvorix.android.domain.User;

import java.util.List;

/**
 * The contacts list: one row per contact with status, star and block icons.
 */
public class ContactsFragmentView {
  private View rootView;
  private ListView listView;
  private UserListAdapter adapter;

  public ContactsFragmentView(FragmentActivity activity, LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    // Not attached to the container here; the container only supplies layout parameters, and the
    // root is handed out through getRootView.
    rootView = inflater.inflate(R.layout.contacts_list, container, false);
    listView = (ListView) rootView.findViewById(android.R.id.list);
    adapter = new UserListAdapter(activity);
    listView.setAdapter(adapter);
  }

  public View getRootView() {
    return rootView;
  }

  /**
   * An empty list shows the no-user row.
   */
  public void showUsers(List<User> users) {
    // The adapter is null after destroy, so a late model update is dropped instead of touching a
    // torn-down list.
    if (adapter != null) {
      adapter.setItemsWithPlaceholder(users);
      adapter.notifyDataSetChanged();
    }
  }

  public void destroy() {
    if (listView != null) {
      // The list stops holding the adapter before both references are cleared.
      listView.setAdapter(null);
    }
    listView = null;
    adapter = null;
  }
}
