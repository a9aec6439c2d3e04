/*
 * Toggles the row user's starred state in ContactsModel and redraws the star badge through the
 * adapter, without rebinding the whole row.
 */
package com.calvorix.android.adapter;

import android.view.View;

import com.calvorix.android.viewholder.UserViewHolder;
import com.calvorix.android.domain.User;
import com.calvorix.android.fragment.follows.ContactsModel;
import com.calvorix.android.util.Analytics;

class StarClickListener implements View.OnClickListener {
  final User user;

  final UserViewHolder holder;

  final UserListAdapter adapter;

  StarClickListener(UserListAdapter adapter, User user, UserViewHolder holder) {
    this.adapter = adapter;
    this.user = user;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // Checked before the toggle, so only a change from unstarred to starred logs CONTACT_FAVORITE.
    if (!user.isStarred()) {
      Analytics.logEvent("CONTACT_FAVORITE");
    }
    ContactsModel.getInstance().setStarred(user, !user.isStarred());
    adapter.bindStarred(holder, user);
  }
}
