/*
 * List adapter for contact rows that shows a placeholder when empty. Each bind fills a
 * UserRowHelper row for the User at that position and routes row and avatar clicks to one
 * UserRowClickListener. It also registers the holder for the user's status changes. Star and block
 * listeners call back into bindStarred and bindBlocked after they change the user. Empty lists
 * show a no-user message, and filtering runs through one lazily made UserNameFilter.
 */
package com.calvorix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.calvorix.android.R;
import com.calvorix.android.autocomplete.UserNameFilter;
import com.calvorix.android.viewholder.UserRowHelper;
import com.calvorix.android.viewholder.UserViewHolder;
import com.calvorix.android.domain.User;
import com.calvorix.android.fragment.controller.UserRowClickListener;

public class UserListAdapter extends PlaceholderListAdapter implements Filterable {
  private Filter filter;

  public UserListAdapter(Context context) {
    super(context);
  }

  @Override
  protected void bindView(View view, Context context, int position) {
    // Any exception while binding, such as a non-User item or a row tag that is not a
    // UserViewHolder, is swallowed and leaves the row bound only up to that point.
    try {
      final User user = (User) getItem(position);
      final UserViewHolder viewHolder = (UserViewHolder) view.getTag();
      UserRowHelper.bindUser(viewHolder, user);
      // One listener instance serves both the row and the avatar, so both clicks go to the same
      // handler for this user.
      UserRowClickListener clickListener = new UserRowClickListener(user);
      // set row click listener
      view.setOnClickListener(clickListener);
      // register status change listener
      user.addStatusChangeListener(viewHolder);
      // set avatar click listener
      viewHolder.avatarView.setOnClickListener(clickListener);
      // do custom bindings
      bindStarred(viewHolder, user);
      // The badge toggles starring, and its listener calls bindStarred again so only the icon
      // changes.
      viewHolder.badgeView.setOnClickListener(new StarClickListener(this, user, viewHolder));
      bindBlocked(viewHolder, user);
      // The arrow icon also serves as the block control. Its listener needs the context to build
      // the confirmation dialog's text.
      viewHolder.arrowIcon.setOnClickListener(new BlockClickListener(this, user, context, viewHolder));
      if (user.isOnline()) {
        viewHolder.statusIcon.setImageResource(R.drawable.st_online);
      } else {
        viewHolder.statusIcon.setImageResource(R.drawable.st_offline);
      }
    } catch (Exception ignored) {}
  }

  /**
   * Also called by StarClickListener right after the starred flag is toggled.
   */
  void bindStarred(UserViewHolder viewHolder, User user) {
    if (user.isStarred()) {
      viewHolder.badgeView.setImageResource(R.drawable.icon_star_on);
    } else {
      viewHolder.badgeView.setImageResource(R.drawable.icon_star_off);
    }
  }

  /**
   * Also called by BlockDialog and UnblockDialog after they change the blocked flag.
   */
  final void bindBlocked(UserViewHolder viewHolder, User user) {
    if (user.isBlocked()) {
      viewHolder.arrowIcon.setImageResource(R.drawable.icon_red_blocked);
    } else {
      viewHolder.arrowIcon.setImageResource(R.drawable.icon_arrow_right);
    }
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
    return UserRowHelper.createUserRow(context);
  }

}
