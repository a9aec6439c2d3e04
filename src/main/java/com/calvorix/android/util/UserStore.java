/*
 * A lazily created singleton keeps each preference in a field. refresh loads every field with its
 * default, and getters read only the fields. Each setter updates its field under the instance lock
 * and hands a one-key editor to a committer run through ThreadUtil.runAsync, while save writes all
 * fields in one editor. The two recent lists are kept as JSON array text, parsed on every read and
 * rebuilt on every add.
 */
package com.calvorix.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvorix.android.domain.User;
import com.calvorix.android.domain.UserHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The signed-in user's data and settings, kept in the "user_store" preferences. Values are read
 * into memory once (and again on refresh); each change is committed off the main thread.
 */
public final class UserStore {

	static final String			TAG			= UserStore.class.getSimpleName();
	/**
	 * Cap shared by both recent lists; adding an eleventh entry drops the oldest.
	 */
	static final int			MAX_RECENT	= 10;

	/**
	 * Created on the first getInstance call and kept from then on.
	 */
	private static UserStore	instance;

	private final SharedPreferences	prefs;
	private String					token;
	private String					userJson;
	private String					gender;
	/**
	 * JSON array text of tag strings, "[]" when nothing is stored.
	 */
	private String					recentHashtags;
	/**
	 * JSON array text of user objects in the form User.toJSON writes.
	 */
	private String					recentUsers;
	private int						rateCounter;
	private boolean					rateDone;
	private boolean					notificationsEnabled;
	private boolean					vibrateEnabled;
	private boolean					soundEnabled;
	private boolean					encryptionEnabled;
	private boolean					locationEnabled;

	private UserStore(Context context) {
		AppLog.registerTag(TAG);
		prefs = context.getSharedPreferences("user_store", Context.MODE_PRIVATE);
		refresh();
	}

	public static synchronized UserStore getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, not the caller's, so the singleton does not hold on
			// to an activity.
			instance = new UserStore(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Reads every value again from the preferences.
	 */
	public synchronized void refresh() {
		token = prefs.getString("token", null);
		userJson = prefs.getString("user_json", null);
		// These defaults set first-run behaviour: gender and recent lists empty, notifications,
		// vibrate, sound and location on, encryption and rating off.
		gender = prefs.getString("gender", "");
		recentHashtags = prefs.getString("recent_hashtags", "[]");
		recentUsers = prefs.getString("recent_users", "[]");
		rateCounter = prefs.getInt("rate_counter", 0);
		rateDone = prefs.getBoolean("rate_done", false);
		notificationsEnabled = prefs.getBoolean("notifications", true);
		vibrateEnabled = prefs.getBoolean("vibrate", true);
		soundEnabled = prefs.getBoolean("sound", true);
		encryptionEnabled = prefs.getBoolean("encryption", false);
		locationEnabled = prefs.getBoolean("location", true);
	}

	/**
	 * Writes every value held in memory.
	 */
	public synchronized void save() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("token", token).putString("user_json", userJson).putString("gender", gender);
		editor.putString("recent_hashtags", recentHashtags).putString("recent_users", recentUsers);
		editor.putInt("rate_counter", rateCounter).putBoolean("rate_done", rateDone);
		editor.putBoolean("notifications", notificationsEnabled).putBoolean("vibrate", vibrateEnabled);
		editor.putBoolean("sound", soundEnabled).putBoolean("encryption", encryptionEnabled);
		editor.putBoolean("location", locationEnabled);
		// The editor is filled under the lock, but AllPrefsCommitter commits it on another thread.
		ThreadUtil.runAsync(new AllPrefsCommitter(this, editor));
	}

	private void commit(SharedPreferences.Editor editor) {
		ThreadUtil.runAsync(new PrefsCommitter(this, editor));
	}

	public String getToken() {
		return token;
	}

	/**
	 * Null signs the user out of Instagram.
	 */
	public synchronized void setToken(String token) {
		this.token = token;
		// Editor.putString with null removes the key, so the next refresh reads null again.
		commit(prefs.edit().putString("token", token));
	}

	/**
	 * The Instagram user object of the signed-in user; null when none is stored.
	 */
	public JSONObject getUserJson() {
		try {
			// Parsed on every call, so each caller gets a new JSONObject. Unparsable text is
			// logged and read as no user.
			return userJson == null ? null : new JSONObject(userJson);
		} catch (JSONException e) {
			AppLog.logException(TAG, "stored user unreadable", e);
			return null;
		}
	}

	public synchronized void saveUserJson(JSONObject json) {
		userJson = json == null ? null : json.toString();
		commit(prefs.edit().putString("user_json", userJson));
	}

	/**
	 * "m", "f", or "" while unknown.
	 */
	public String getGender() {
		return gender;
	}

	public synchronized void setGender(String gender) {
		// Null becomes "", the same value refresh gives when nothing is stored.
		this.gender = gender == null ? "" : gender;
		commit(prefs.edit().putString("gender", this.gender));
	}

	/**
	 * Newest first.
	 */
	public ArrayList<String> getRecentHashtags() {
		ArrayList<String> tags = new ArrayList<String>();
		try {
			// Bad JSON is logged and gives the tags read before the failure, an empty list if
			// none.
			JSONArray array = new JSONArray(recentHashtags);
			for (int i = 0; i < array.length(); i++) {
				tags.add(array.getString(i));
			}
		} catch (JSONException e) {
			AppLog.logException(TAG, "recent hashtags unreadable", e);
		}
		return tags;
	}

	/**
	 * Puts the tag first; an earlier entry of it is removed, and only the newest MAX_RECENT stay.
	 */
	public synchronized void addRecentHashtag(String tag) {
		ArrayList<String> tags = getRecentHashtags();
		// Removing before inserting keeps a re-added tag from appearing twice.
		tags.remove(tag);
		tags.add(0, tag);
		JSONArray array = new JSONArray();
		// With ten stored tags plus a new one, the list holds eleven, but only indices 0 to 9 are
		// written, dropping the oldest.
		for (int i = 0; i < tags.size() && i < MAX_RECENT; i++) {
			array.put(tags.get(i));
		}
		recentHashtags = array.toString();
		// Commits only the recent_hashtags key, through RecentListCommitter instead of commit.
		ThreadUtil.runAsync(new RecentListCommitter(this, prefs.edit().putString("recent_hashtags", recentHashtags)));
	}

	/**
	 * Newest first.
	 */
	public ArrayList<User> getRecentUsers() {
		ArrayList<User> users = new ArrayList<User>();
		try {
			JSONArray array = new JSONArray(recentUsers);
			for (int i = 0; i < array.length(); i++) {
				// mapIHUser reads the form that addRecentUser writes with toJSON. A failing entry
				// ends the read, keeping the users mapped so far.
				users.add(UserHelper.mapIHUser(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			AppLog.logException(TAG, "recent users unreadable", e);
		}
		return users;
	}

	/**
	 * Puts the user first; an earlier entry with the same id is removed, and only the newest
	 * MAX_RECENT stay.
	 */
	public synchronized void addRecentUser(User user) {
		ArrayList<User> users = getRecentUsers();
		JSONArray array = new JSONArray();
		// The new user goes first, then older users with other Instagram ids until MAX_RECENT.
		// With ten stored and the new user among them, its old entry is skipped and nine others
		// follow; without it, the tenth stored user is dropped.
		array.put(user.toJSON());
		for (int i = 0; i < users.size() && array.length() < MAX_RECENT; i++) {
			if (!users.get(i).getInstagramId().equals(user.getInstagramId())) {
				array.put(users.get(i).toJSON());
			}
		}
		recentUsers = array.toString();
		ThreadUtil.runAsync(new RecentListCommitter(this, prefs.edit().putString("recent_users", recentUsers)));
	}

	public int getRateCounter() {
		return rateCounter;
	}

	public synchronized void incrementRateCounter() {
		// The read-modify-write happens under the instance lock, so concurrent increments are not
		// lost in memory.
		rateCounter++;
		commit(prefs.edit().putInt("rate_counter", rateCounter));
	}

	public boolean isRateDone() {
		return rateDone;
	}

	public synchronized void setRateDone(boolean done) {
		rateDone = done;
		commit(prefs.edit().putBoolean("rate_done", done));
	}

	public boolean isNotificationsEnabled() {
		return notificationsEnabled;
	}

	public synchronized void setNotificationsEnabled(boolean enabled) {
		notificationsEnabled = enabled;
		commit(prefs.edit().putBoolean("notifications", notificationsEnabled));
	}

	public boolean isVibrateEnabled() {
		return vibrateEnabled;
	}

	public synchronized void setVibrateEnabled(boolean enabled) {
		vibrateEnabled = enabled;
		commit(prefs.edit().putBoolean("vibrate", enabled));
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public synchronized void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
		commit(prefs.edit().putBoolean("sound", enabled));
	}

	/**
	 * Whether chat text is sent encoded.
	 */
	public boolean isEncryptionEnabled() {
		return encryptionEnabled;
	}

	public synchronized void setEncryptionEnabled(boolean enabled) {
		encryptionEnabled = enabled;
		commit(prefs.edit().putBoolean("encryption", enabled));
	}

	/**
	 * Whether the device position may be looked up and sent to the server; on unless stored off.
	 */
	public boolean isLocationEnabled() {
		return locationEnabled;
	}
}
