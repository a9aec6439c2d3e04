/*
 * Holds one user's profile, server-side values and local chat state as plain fields, which
 * UserHelper in the same package writes directly. toJSON and copyFrom convert to and from the app
 * server's key names. copyFrom and UserHelper both go through opt, so absent keys leave fields
 * unchanged. UserCache serializes the user, and online status changes are pushed to listeners
 * registered in memory only.
 */
package com.calvorix.android.domain;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Instagram user as the app knows it: profile data from Instagram, data kept by the app server
 * (gender, remaining voice messages, distance) and local chat state. Listeners are not serialized.
 */
public class User extends DomainObject {
    /**
     * Kept fixed so that UserCache blobs written earlier still deserialize while the class changes
     * compatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Told when the user's online state changes.
     */
    public interface StatusChangeListener {
        /**
         * Called on the thread that calls setOnline, and only when the value actually changes.
         */
        void onStatusChanged(boolean online);
    }

    /**
     * Fields are package-private so UserHelper can fill them from JSON without setters.
     */
    String instagramId;
    String username;
    String fullName;
    String profilePicUrl;
    String bio;
    String website;
    String gender;
    String iaccesstoken;
    int mediaCounts;
    int followersCount;
    int followsCount;
    int remainingvc;
    /**
     * The unread count is kept locally; neither toJSON nor copyFrom touches it.
     */
    int unread;
    double distance;
    double lat;
    double lon;
    boolean online;
    boolean installed;
    boolean following;
    boolean follower;
    boolean blocked;
    boolean starred;
    /**
     * Created lazily and dropped on serialization, so a user read back from UserCache starts with
     * no listeners.
     */
    private transient ArrayList<StatusChangeListener> listeners;

    /**
     * The JSON sent to the app server; its keys are the property names. Chat state, distance and
     * remaining voice messages stay out, the server keeps those.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("instagramId", instagramId);
            json.put("username", username);
            json.put("fullName", fullName);
            json.put("profilePicUrl", profilePicUrl);
            json.put("bio", bio);
            json.put("website", website);
            json.put("gender", gender);
            json.put("iaccesstoken", iaccesstoken);
            json.put("mediaCounts", mediaCounts);
            json.put("followersCount", followersCount);
            json.put("followsCount", followsCount);
            json.put("lat", lat);
            json.put("lon", lon);
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Takes the values present in a server user object; absent or null keys keep the current value.
     */
    public void copyFrom(JSONObject json) {
        // Example: {"username":"ann","gender":null} sets username to ann and keeps the current
        // gender.
        instagramId = opt(json, "instagramId", instagramId);
        username = opt(json, "username", username);
        fullName = opt(json, "fullName", fullName);
        profilePicUrl = opt(json, "profilePicUrl", profilePicUrl);
        bio = opt(json, "bio", bio);
        website = opt(json, "website", website);
        gender = opt(json, "gender", gender);
        iaccesstoken = opt(json, "iaccesstoken", iaccesstoken);
        // optInt keeps the current value when the key is absent or cannot be read as a number.
        mediaCounts = json.optInt("mediaCounts", mediaCounts);
        followersCount = json.optInt("followersCount", followersCount);
        followsCount = json.optInt("followsCount", followsCount);
        remainingvc = json.optInt("remainingvc", remainingvc);
        // optDouble likewise keeps the current value when the key is absent.
        distance = json.optDouble("distance", distance);
        lat = json.optDouble("lat", lat);
        lon = json.optDouble("lon", lon);
    }

    /**
     * Shared with UserHelper, so both mappings treat null the same way.
     */
    static String opt(JSONObject json, String key, String fallback) {
        // isNull is true both for an absent key and for JSON null. Checking it first keeps a JSON
        // null away from optString, which on Android would turn it into the text null.
        return json.isNull(key) ? fallback : json.optString(key, fallback);
    }

    /**
     * Synchronized against setOnline's copy of the list; a listener that is already registered is
     * not added twice.
     */
    public synchronized void addStatusChangeListener(StatusChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<StatusChangeListener>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setOnline(boolean online) {
        // A call that repeats the current state changes nothing and notifies no one.
        boolean changed = this.online != online;
        this.online = online;
        ArrayList<StatusChangeListener> toTell;
        synchronized (this) {
            // A null list means no listener was ever added, so there is nobody to tell.
            if (!changed || listeners == null) {
                return;
            }
            // Listeners are called on a copy, outside the lock, so a callback may add listeners
            // without disturbing this loop.
            toTell = new ArrayList<StatusChangeListener>(listeners);
        }
        for (StatusChangeListener listener : toTell) {
            listener.onStatusChanged(online);
        }
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * The full name in lower case without spaces, for prefix matching; empty when there is none.
     */
    public String getFullNameConcat() {
        // Example: "Ann Marie Lee" becomes "annmarielee".
        return fullName == null ? "" : fullName.replace(" ", "").toLowerCase();
    }

    public String getInstagramId() {
        return instagramId;
    }

    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getBio() {
        return bio;
    }

    public String getWebsite() {
        return website;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIaccesstoken(String iaccesstoken) {
        this.iaccesstoken = iaccesstoken;
    }

    public int getMediaCounts() {
        return mediaCounts;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowsCount() {
        return followsCount;
    }

    public int getRemainingvc() {
        return remainingvc;
    }

    public void setRemainingvc(int remainingvc) {
        this.remainingvc = remainingvc;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public double getDistance() {
        return distance;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isFollower() {
        return follower;
    }

    public void setFollower(boolean follower) {
        this.follower = follower;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }
}
