/*
 * Keeps a singleton SQLite table that maps an Instagram id to a Java-serialized User. saveUser
 * serializes the user and upserts the row. getUser deserializes a fresh object on each call, and
 * the predicates and setInstalledUsers build on it, so a missing or unreadable row reads as no
 * user. Errors in saving or reading are logged, not thrown.
 */
package com.calvorix.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.domain.User;
import com.calvorix.android.util.AppLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The users the app knows besides the current one (follows, followers, chat partners), with their
 * follow, block and install state, kept in SQLite as serialized users keyed by Instagram id.
 * getUser returns a copy: changes count once saveUser is called.
 */
public final class UserCache extends SQLiteOpenHelper {
    private static final String TAG = UserCache.class.getSimpleName();
    private static UserCache instance;

    static {
        AppLog.registerTag(TAG);
    }

    private UserCache(Context context) {
        // Version 1 of users.db; onCreate runs the first time the file is created.
        super(context, "users.db", null, 1);
    }

    /**
     * Synchronized so that two threads cannot open two helpers on the same file.
     */
    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache(CalvorixApp.instance);
        }
        return instance;
    }

    /**
     * Closes the database and drops the instance; the next getInstance() opens it again.
     */
    public static synchronized void clear() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With iid as the primary key there is one row per user; the blob is the
        // ObjectOutputStream form of User.
        db.execSQL("CREATE TABLE users (iid TEXT PRIMARY KEY, user BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveUser(User user) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // User's listener list is transient, so listeners are not written.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(user);
            out.close();
            ContentValues cv = new ContentValues();
            cv.put("iid", user.getInstagramId());
            cv.put("user", bytes.toByteArray());
            // CONFLICT_REPLACE makes this an upsert: a second save for the same id replaces the
            // row.
            getWritableDatabase().insertWithOnConflict("users", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            // A failure is only logged; the caller sees no error.
            AppLog.logException(TAG, "saveUser failed", e);
        }
    }

    public User getUser(String instagramId) {
        if (instagramId == null) {
            return null;
        }
        Cursor c = getReadableDatabase().query("users", new String[] { "user" }, "iid = ?",
                new String[] { instagramId }, null, null, null);
        try {
            if (c.moveToFirst()) {
                // A blob that fails to deserialize is logged and treated like a missing user.
                return (User) new ObjectInputStream(new ByteArrayInputStream(c.getBlob(0))).readObject();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, "getUser failed", e);
        } finally {
            c.close();
        }
        return null;
    }

    public void deleteUser(String instagramId) {
        getWritableDatabase().delete("users", "iid = ?", new String[] { instagramId });
    }

    public List<String> getUserIds() {
        ArrayList<String> ids = new ArrayList<String>();
        // Every cached id, in no set order.
        Cursor c = getReadableDatabase().query("users", new String[] { "iid" }, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    public boolean isFollowing(String instagramId) {
        User user = getUser(instagramId);
        // An unknown id counts as not followed; the other two checks also answer false for it.
        return user != null && user.isFollowing();
    }

    /**
     * Follows me while I don't follow back.
     */
    public boolean isStrictFollower(String instagramId) {
        User user = getUser(instagramId);
        // Example: follower true and following false gives true; a mutual follow gives false.
        return user != null && user.isFollower() && !user.isFollowing();
    }

    public boolean isBlocked(String instagramId) {
        User user = getUser(instagramId);
        return user != null && user.isBlocked();
    }

    /**
     * Marks the cached users among the ids as installed or not; ids not cached are skipped.
     */
    public void setInstalledUsers(ArrayList<String> instagramIds, boolean installed, boolean firstInstall) {
        // Each id costs one read and, when it is cached, one write; nothing is batched or wrapped
        // in a transaction.
        for (String id : instagramIds) {
            User user = getUser(id);
            if (user != null) {
                user.setInstalled(installed);
                saveUser(user);
            }
        }
        // firstInstall is only logged, not stored.
        AppLog.info(TAG, "installed users marked: ", instagramIds.size(), " first install: ", firstInstall);
    }
}
