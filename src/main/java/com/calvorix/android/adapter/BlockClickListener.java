/*
 * Click handler for a user row's block control. It opens a confirmation dialog chosen by the
 * user's current blocked state, and that dialog holds this listener to apply the change and redraw
 * the row through the adapter.
 */
package com.calvorix.android.adapter;

import android.content.Context;
import android.view.View;

import com.calvorix.android.R;
import com.calvorix.android.viewholder.UserViewHolder;
import com.calvorix.android.domain.User;

class BlockClickListener implements View.OnClickListener {
  final User user;

  final Context context;

  final UserViewHolder holder;

  final UserListAdapter adapter;

  BlockClickListener(UserListAdapter adapter, User user, Context context, UserViewHolder holder) {
    this.adapter = adapter;
    this.user = user;
    this.context = context;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    // Blocked users get the unblock confirmation and all others get the block warning; both
    // messages are formatted with the username.
    if (user.isBlocked()) {
      new UnblockDialog(this, context.getString(R.string.unblock_user),
          context.getString(R.string.unblock_user_confirm, user.getUsername())).show(context);
    } else {
      new BlockDialog(this, context.getString(R.string.block_user),
          context.getString(R.string.block_warning, user.getUsername())).show(context);
    }
  }

}
