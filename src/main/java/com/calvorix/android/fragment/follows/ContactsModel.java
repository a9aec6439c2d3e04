package com.calvorix.android.fragment.follows;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.domain.User;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The contacts: the follows and followers who use the app, with their unread, blocked and
 * starred state. Users come from the user cache; onCreate refreshes them from Instagram and the
 * app server in the background.
 */
public class ContactsModel {
  private static final String TAG = ContactsModel.class.getSimpleName();

  private static ContactsModel instance;

  /**
   * Told on the UI thread whenever the contacts change.
   */
  public interface ContactsListener {
    void onContactsChanged(List<User> users);
  }

  private final ArrayList<User> users = new ArrayList<User>();
  private boolean loaded = false;
  /**
   * Set under the model lock in onCreate and cleared by ContactsSyncTask when it ends, so at most
   * one sync runs; volatile so the worker's reset is seen.
   */
  volatile boolean syncing = false;
  private ContactsListener listener;

  public static synchronized ContactsModel getInstance() {
    if (instance == null) {
      AppLog.registerTag(TAG);
      instance = new ContactsModel();
    }
    return instance;
  }

  public static synchronized void clearInstance() {
    instance = null;
  }

  public void init(FragmentActivity activity) {
  }

  public void onCreate() {
    // Cached users are read and sent before the syncing check, so a repeated onCreate still
    // refreshes the view while a sync runs.
    loadCached();
    notifyChanged();
    synchronized (this) {
      if (syncing) {
        return;
      }
      syncing = true;
    }
    ThreadUtil.runAsync(new ContactsSyncTask(this));
  }

  public void onDestroy() {
  }

  public void setListener(ContactsListener listener) {
    this.listener = listener;
  }

  public synchronized List<User> getUsers() {
    ensureLoaded();
    // Returns a copy, so callers can iterate while a sync replaces the list.
    return new ArrayList<User>(users);
  }

  public synchronized User findUser(String instagramId) {
    ensureLoaded();
    for (User user : users) {
      // A null id matches no user, because only non-null stored ids are compared.
      if (user.getInstagramId() != null && user.getInstagramId().equals(instagramId)) {
        return user;
      }
    }
    return null;
  }

  public void setBlocked(User user, boolean blocked) {
    user.setBlocked(blocked);
    UserCache.getInstance().saveUser(user);
  }

  public void setStarred(User user, boolean starred) {
    user.setStarred(starred);
    UserCache.getInstance().saveUser(user);
    synchronized (this) {
      // Sorted again so the user moves into the right group; no listener is notified here.
      Collections.sort(users, new ContactsComparator());
    }
  }

  public void incrementUnread(String instagramId) {
    User user = findUser(instagramId);
    if (user != null) {
      setUnread(user, user.getUnread() + 1);
    }
  }

  public void decrementUnread(String instagramId) {
    User user = findUser(instagramId);
    // The count never goes below zero: a decrement at zero is ignored.
    if (user != null && user.getUnread() > 0) {
      setUnread(user, user.getUnread() - 1);
    }
  }

  public void resetUnread(String instagramId) {
    User user = findUser(instagramId);
    if (user != null) {
      setUnread(user, 0);
    }
  }

  /**
   * Called when a chat ends: its offline messages no longer count as unread.
   */
  public void clearOfflineMessages(String instagramId) {
    resetUnread(instagramId);
  }

  private void setUnread(User user, int unread) {
    user.setUnread(unread);
    UserCache.getInstance().saveUser(user);
    notifyChanged();
    CalvorixApp.broadcast(new Intent("com.calvorix.android.ACTION_OFFLINE_MESSAGE_UPDATE"));
  }

  private synchronized void ensureLoaded() {
    if (!loaded) {
      loadCached();
    }
  }

  /**
   * Reads the contacts from the user cache.
   */
  synchronized void loadCached() {
    UserCache cache = UserCache.getInstance();
    ArrayList<User> known = new ArrayList<User>();
    for (String id : cache.getUserIds()) {
      User user = cache.getUser(id);
      if (user != null) {
        known.add(user);
      }
    }
    setContacts(known);
  }

  /**
   * Keeps the follows and followers among the given users who installed the app, starred
   * first, then by username.
   */
  synchronized void setContacts(List<User> known) {
    users.clear();
    for (User user : known) {
      // Users who follow neither way, or who have not installed the app, are left out even when
      // cached.
      if ((user.isFollowing() || user.isFollower()) && user.isInstalled()) {
        users.add(user);
      }
    }
    Collections.sort(users, new ContactsComparator());
    // Set only after a full rebuild, so ensureLoaded reads the cache only until the first load or
    // sync.
    loaded = true;
  }

  /**
   * Tells the listener on the UI thread.
   */
  void notifyChanged() {
    ThreadUtil.runOnUiThread(new ContactsNotifyTask(this));
  }

  void deliver() {
    // Read once, so the null check and the call use the same listener.
    ContactsListener current = this.listener;
    if (current != null) {
      current.onContactsChanged(getUsers());
    }
  }
}
