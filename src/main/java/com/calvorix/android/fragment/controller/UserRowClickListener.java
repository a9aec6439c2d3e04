/*
 * Click handler bound to one user; it opens that user's profile through UserHelper.
 */
package com.calvorix.android.fragment.controller;

import android.view.View;

import com.calvorix.android.domain.User;
import com.calvorix.android.domain.UserHelper;

/**
 * Opens the profile of the row's user.
 */
public class UserRowClickListener implements View.OnClickListener {
  /**
   * Fixed at construction, so a reused row needs a new listener to open another profile.
   */
  final User user;

  public UserRowClickListener(User user) {
    this.user = user;
  }

  @Override
  public void onClick(View v) {
    UserHelper.showUserProfile(user);
  }
}
