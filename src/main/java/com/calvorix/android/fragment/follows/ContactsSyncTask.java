/*
 * Background contacts refresh started by ContactsModel.onCreate after it sets the syncing flag;
 * run rebuilds the model's list from the user cache after the Instagram and app server syncs,
 * clears the flag in finally, and posts a change notification after a caught failure too.
 */
package com.calvorix.android.fragment.follows;

import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.domain.User;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;

import java.util.ArrayList;

/**
 * Refreshes the follows and followers from Instagram, asks the app server which of them installed
 * the app, then publishes the merged contacts.
 */
class ContactsSyncTask implements Runnable {
  private static final String TAG = ContactsSyncTask.class.getSimpleName();

  final ContactsModel model;

  ContactsSyncTask(ContactsModel model) {
    this.model = model;
    AppLog.registerTag(TAG);
  }

  @Override
  public void run() {
    try {
      // Read before syncing: no contacts yet means the cache held none, which is passed on as the
      // first-install case.
      boolean firstInstall = model.getUsers().isEmpty();
      InstagramManager manager = InstagramManager.getInstance();
      manager.syncFollows();
      manager.syncFollowers();
      UserCache cache = UserCache.getInstance();
      ArrayList<User> known = new ArrayList<User>();
      // Read after both follow syncs so the follow and follower flags are current.
      for (String id : cache.getUserIds()) {
        User user = cache.getUser(id);
        if (user != null && (user.isFollowing() || user.isFollower())) {
          known.add(user);
        }
      }
      manager.syncInstalledUsers(known, firstInstall);
      // setContacts keeps only users marked installed, so it runs after syncInstalledUsers.
      model.setContacts(known);
      ChatsManager.getInstance().syncWithContacts();
    } catch (Exception e) {
      AppLog.logException(TAG, "contacts sync failed", e);
    } finally {
      // Cleared even on failure so a later onCreate can start a new sync.
      model.syncing = false;
    }
    // Outside the try, so after a caught failure the listener still gets the cached list.
    model.notifyChanged();
  }
}
