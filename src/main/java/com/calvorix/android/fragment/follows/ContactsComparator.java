/*
 * Sort order of the contacts list that ContactsModel keeps.
 */
package com.calvorix.android.fragment.follows;

import com.calvorix.android.domain.User;

import java.util.Comparator;

/**
 * Starred users first, then by username ignoring case.
 */
class ContactsComparator implements Comparator<User> {
  @Override
  public int compare(User lhs, User rhs) {
    // Example: starred "zed" sorts before unstarred "Amy".
    if (lhs.isStarred() != rhs.isStarred()) {
      return lhs.isStarred() ? -1 : 1;
    }
    // A missing username counts as empty, so it sorts first within its starred group; "amy"
    // precedes "Bob" since case is ignored.
    String leftName = lhs.getUsername() == null ? "" : lhs.getUsername();
    String rightName = rhs.getUsername() == null ? "" : rhs.getUsername();
    return leftName.compareToIgnoreCase(rightName);
  }
}
