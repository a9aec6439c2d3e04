/*
 * Click handler for a row's follow button that asks for confirmation before following. It keeps
 * the row holder, the user and the fragment, so FollowConfirmDialog can reach the button and user
 * once confirmed. The dialog is shown in the fragment's activity.
 */
package com.calvorix.android.viewholder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.domain.User;

final class FollowClickListener implements View.OnClickListener {

    final FollowRowViewHolder holder;
    final User user;
    final Fragment fragment;

    FollowClickListener(FollowRowViewHolder holder, User user, Fragment fragment) {
        this.holder = holder;
        this.user = user;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // nothing to confirm when the button already shows a follow
        if (holder.followButton.isFollowing())
            return;

        // The application context supplies the dialog strings, with the username formatted into
        // the statement.
        Context context = CalvorixApp.appContext;

        FollowConfirmDialog confirmDialogue = new FollowConfirmDialog(this, context.getString(R.string.follow_limit_dialog), context.getString(R.string.follow_limit_statement, user.getUsername()));

        confirmDialogue.show(fragment.getActivity());

    }
}
