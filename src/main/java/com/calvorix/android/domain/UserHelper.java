package com.calvorix.android.domain;

import android.content.Intent;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.MainActivity;

import org.json.JSONObject;

/**
 * Static helpers that turn Instagram and app server user JSON into users, and open a profile.
 */
public final class UserHelper {

    /**
     * Maps an Instagram user object; null when there is none.
     */
    public static User mapIGUser(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Passing no user makes the two-argument form create a fresh one.
        return mapIGUser(null, json);
    }

    /**
     * Maps an Instagram user object onto the given user, or onto a new one when it is null. Keys
     * missing from the JSON (list entries carry no bio or counts) keep the user's values.
     */
    public static User mapIGUser(User user, JSONObject json) {
        if (user == null) {
            user = new User();
        }
        // Instagram's keys differ from the server's: id, full_name and profile_picture are used
        // here.
        user.instagramId = User.opt(json, "id", user.instagramId);
        user.username = User.opt(json, "username", user.username);
        user.fullName = User.opt(json, "full_name", user.fullName);
        user.profilePicUrl = User.opt(json, "profile_picture", user.profilePicUrl);
        user.bio = User.opt(json, "bio", user.bio);
        user.website = User.opt(json, "website", user.website);
        // Without a counts object all three counts keep their previous values. followed_by is the
        // follower count.
        JSONObject counts = json.optJSONObject("counts");
        if (counts != null) {
            user.mediaCounts = counts.optInt("media", user.mediaCounts);
            user.followsCount = counts.optInt("follows", user.followsCount);
            user.followersCount = counts.optInt("followed_by", user.followersCount);
        }
        return user;
    }

    /**
     * Maps a user object of the app server (see User.copyFrom).
     */
    public static User mapIHUser(JSONObject json) {
        User user = new User();
        // Fields absent from the JSON stay at their defaults: null strings, zero numbers and false
        // flags.
        user.copyFrom(json);
        return user;
    }

    /**
     * Brings up the main screen, which opens the profile tab for the user.
     */
    public static void showUserProfile(User user) {
        Intent intent = new Intent(CalvorixApp.instance, MainActivity.class);
        intent.setAction("SELECT_USER_ACTION");
        // User is Serializable, so it travels as a serializable extra. Its listeners do not come
        // along.
        intent.putExtra("extra_user", user);
        // NEW_TASK is required because the application context, not an activity, starts it.
        // CLEAR_TOP drops activities above an existing MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CalvorixApp.instance.startActivity(intent);
    }
}
