/*
 * List adapter for follow-list rows, used by UserListLoader, that shows a placeholder when empty.
 * UserFollowRowHelper builds rows and binds them with the fragment given through setFragment,
 * which the Fragment constructor calls. Row and avatar clicks share one UserRowClickListener.
 * Empty lists show a no-user message. Filtering uses a lazily built UserNameFilter that
 * clearFilter throws away.
 */
package com.calvorix.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.calvorix.android.R;
import com.calvorix.android.autocomplete.UserNameFilter;
import com.calvorix.android.viewholder.FollowRowViewHolder;
import com.calvorix.android.viewholder.UserFollowRowHelper;
import com.calvorix.android.domain.User;
import com.calvorix.android.fragment.controller.UserRowClickListener;

import java.util.ArrayList;

public class UserSearchAdapter extends PlaceholderListAdapter implements Filterable {
  private Filter filter;

  /**
   * With this constructor no fragment is set, so binds pass a null fragment until setFragment is
   * called.
   */
  public UserSearchAdapter(Context context) {
    super(context);
  }

  public UserSearchAdapter(Fragment fragment) {
    super(fragment.getActivity());
    setFragment(fragment);
  }

  @Override
  protected void bindView(View view, Context context, int position) {
    // Exceptions while binding, such as a non-User item or an unexpected tag, are swallowed and
    // leave the row bound only up to that point.
    try {
      final User user = (User) getItem(position);
      final FollowRowViewHolder viewHolder = (FollowRowViewHolder) view.getTag();
      UserFollowRowHelper.bindFollowUser(fragment, viewHolder, user);
      UserRowClickListener clickListener = new UserRowClickListener(user);
      // set row click listener
      view.setOnClickListener(clickListener);
      // set avatar click listener
      viewHolder.avatarView.setOnClickListener(clickListener);
    } catch (Exception ignored) {}
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new UserNameFilter(this);
    }
    return filter;
  }

  @Override
  protected View createEmptyView(View convertView, ViewGroup parent) {
    // create message
    View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_row_empty, null);
    TextView message = (TextView) emptyView.findViewById(R.id.linprog_message);
    message.setText(R.string.no_user_found);
    return emptyView;
  }

  @Override
  protected View newView(Context context, int position, ViewGroup parent) {
    return UserFollowRowHelper.createFollowUserRow(context);
  }

  public void clearFilter() {
    // Drops only the reference; the next getFilter call creates a new UserNameFilter.
    filter = null;
  }

  /**
   * Makes the given list the backing list without copying it, notifying or changing the
   * placeholder flag, so later changes to that list show up in the adapter.
   */
  public void replaceItems(ArrayList<User> items) {
    this.items = items;
  }
}
