/*
 * Connects the app to the Instagram v1 API and to the app's own server, through one lazily created
 * manager. Login runs from login through the auth dialog to onAccessToken. The token is checked
 * against Instagram, and the profile JSON is stored in UserStore and becomes currentUser. That
 * user is then posted to the server, and the server's reply becomes selfUser. The follow and
 * follower syncs page through Instagram with a FollowsQuery cursor and merge the results into
 * UserCache. Most methods block on an HttpRequest and parse the JSON reply, while the two static
 * fetch methods queue Volley requests instead.
 */
package com.calvorix.android.instagram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.domain.IhPhoto;
import com.calvorix.android.domain.IhPhotoHelper;
import com.calvorix.android.domain.User;
import com.calvorix.android.domain.UserHelper;
import com.calvorix.android.feed.FeedParams;
import com.calvorix.android.params.FollowsQuery;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.DeviceUtil;
import com.calvorix.android.util.HttpRequest;
import com.calvorix.android.util.NetworkUtil;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.AutoDismissDialog;
import com.calvorix.android.widget.PromoteHelper;
import com.calvorix.android.widget.Toaster;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * InstagramApi helper class.
 *
 */
public class InstagramManager implements AccessTokenListener {

	/**
	 * Registered with AppLog in the constructor and used as the tag for every log call here,
	 * including from the static loadInstagramId.
	 */
	static final String logTag = InstagramManager.class.getSimpleName();
	/**
	 * Volley policy with a 10000 ms initial timeout, one retry and a backoff multiplier of 1, so
	 * the retry waits the same 10 seconds; shared by both async fetches.
	 */
	private static final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 1, 1f);
	/**
	 * Created on the first getInstance call and then reused, so selfUser and currentUser are
	 * shared by every caller.
	 */
	private static InstagramManager instance;
	/**
	 * The user as the app's server last returned it; set by authenticateWithToken, savePasscode,
	 * fetchUserFromServer and setSelfUser, and checked for null by loadSelfIfMissing.
	 */
	User selfUser;
	/**
	 * The Instagram profile of the signed-in user; replaced by cacheUser and loaded lazily from
	 * UserStore by getCurrentUser.
	 */
	User currentUser;
	
	static AutoDismissDialog loadingDialog;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private InstagramManager() {
		AppLog.registerTag(logTag);
	}
	

	public static InstagramManager getInstance() {
		if (instance == null) {
			instance = new InstagramManager();
		}
		return instance;
	}
	
	/**
	 * Reached once the auth dialog delivers a token, since login, logout and reconnect register
	 * this manager as the dialog's listener.
	 */
	@Override
	public void onAccessToken(String token) {
		// the result code is broadcast in every case, also on success
		sendLoginResult(authenticateWithToken(token));
	}
	
	/**
	 * Authenticates with the given access token; returns 0 on success, 1 on an auth error
	 * and 2 if the user could not be stored.
	 */
	public int authenticateWithToken(String token) {
		// Stays 0 unless the outer catch runs; code 2 leaves through the early return instead.
		int retCode = 0;
		try {
			AppLog.info(logTag, "Trying to get user info with access token");
			// The token is checked by asking Instagram for the own profile; a network failure or a
			// reply without a "data" object lands in the outer catch and gives code 1.
			JSONObject json = new JSONObject(new HttpRequest("https://api.instagram.com/v1/users/self/?access_token=" + token).getString());
			JSONObject userJson = json.getJSONObject("data");
			
			AppLog.info(logTag, "Auth response: ", userJson);
			// Failures in caching the user (storing the JSON or mapping it) return 2 at once, so
			// broadcastUserUpdate is skipped.
			try {
				User user = cacheUser(userJson);
				CalvorixApp.instagramId= user.getInstagramId();
				AppLog.info(logTag, "User = ", user.getInstagramId() + " : " + user.getUsername() + " bio: " + user.getBio());
				user.setIaccesstoken(token);
				// A failed upload is only logged: login still reports 0, and selfUser keeps its
				// earlier value.
				try {
					// A gender already known from the earlier server-side user is copied onto the
					// fresh Instagram user before upload, so uploadUser sends and restores it.
					if(selfUser!=null && StringUtils.isNotEmpty(selfUser.getGender()))
						user.setGender(selfUser.getGender());
					// uploadUser returns null when the server status is not OK, so selfUser can
					// become null here even though the login result is 0.
					selfUser = uploadUser(user);
				} catch (Exception e) {
					AppLog.logException(logTag, "", e);
				}
			} catch (Exception e) {
				AppLog.logException(logTag, "", e);
				return 2;
			}
			// Only reached when the user was cached, whether or not the upload worked.
			broadcastUserUpdate();
		} catch (Exception e) {
			AppLog.logException(logTag, "", e);
			retCode = 1;
		}
		return retCode;
	}
	
	public void syncFollows() {
		// This local shadows the field; getCurrentUser loads it from UserStore when the field is
		// still null.
		User currentUser = getCurrentUser(CalvorixApp.instance);
		AppLog.info(logTag, "alex getFollows started...");
		// Pages of 100 are fetched until the cursor runs out or more than 500 follows have been
		// collected.
		JSONArray follows = getFollowsForSelf(
				CalvorixApp.instance, currentUser.getFollowsCount());
		// Returning here touches no cached user, so an empty or failed fetch never unmarks or
		// deletes anybody.
		if (follows == null || follows.length() == 0) {
			AppLog.info(logTag, "No follows alex");
			return;
		}

		// 使用二分搜尋來快速查找
		final List<String> cachedIds = UserCache.getInstance()
				.getUserIds();
		// Each cached id gets a record with a matched flag that the loop below sets for ids still
		// followed.
		FollowRecord[] cached = new FollowRecord[cachedIds.size()];
		for (int i = 0; i < cached.length; i++) {
			cached[i] = new FollowRecord();
			cached[i].instagramId = cachedIds
					.get(i);
		}
		// binarySearch needs the array sorted by the same ordering it searches with, which is
		// FollowRecord's natural ordering.
		Arrays.sort(cached);

		AppLog.info(logTag, "Follows: ", follows.length());
		for (int i = 0; follows != null && i < follows.length(); i++) {
			try {
				JSONObject json = follows.getJSONObject(i);

				String instagramId = json.optString("id");

				FollowRecord target = new FollowRecord();
				target.instagramId = instagramId;
				// A negative index means the followed user is not cached yet, so there is no
				// record to mark.
				int idx = Arrays.binarySearch(cached, target);
				FollowRecord cachedRecord = null;
				if (idx >= 0) {
					cachedRecord = cached[idx];
				}

				// The cached User, or null for an id not cached yet, is passed with the fresh JSON
				// to mapIGUser, and the result is saved with following set.
				final User user = UserHelper.mapIGUser(
						UserCache.getInstance().getUser(instagramId), json);
				user.setFollowing(true);
				UserCache.getInstance().saveUser(user);
				// A matched record survives the cleanup loop below.
				if (null != cachedRecord) {
					cachedRecord.matched = true;
				}
			} catch (JSONException e) {
				// A bad entry is logged and skipped; its record stays unmatched.
				AppLog.logException(logTag,
						"can not map to IG user: ", e);
			}
		}
		// cached users no longer in the follows list; a list shorter than the follows count is
		// partial (a page failed or paging stopped at its limit) and cannot tell who was unfollowed
		for (int i = 0; follows.length() >= currentUser.getFollowsCount() && i < cached.length; i++) {
			// Worked example: with a follows count of 250 and 250 follows fetched the loop runs;
			// with only 200 fetched its condition is false at once and nothing is removed.
			if (!cached[i].matched) {
				User user = UserCache.getInstance().getUser(cached[i].instagramId);
				if (user != null) {
					// A user who still follows us is kept with following cleared; one with neither
					// relationship is deleted from the cache.
					if (user.isFollower()) {
						user.setFollowing(false);
						UserCache.getInstance().saveUser(user);
					} else {
						UserCache.getInstance().deleteUser(cached[i].instagramId);
						AppLog.info(logTag, "delete follow " + cached[i].instagramId);
					}
				}
			}
		}

		AppLog.info(logTag, "alex getFollows done...");
	}

	public void syncFollowers() {
		// The count comes from the cached current user, not from a fresh request.
		int totalFollowers = getCurrentUser(CalvorixApp.instance).getFollowersCount();
		AppLog.info(logTag, "Total followed by = ", totalFollowers);

		// Above 500 followers no request is made at all. Below that, getFollowers stops once more
		// than 400 are collected: with 450 followers and pages of 100, the fifth page lifts the
		// total to 450 and ends the loop, so all are fetched.
		if(totalFollowers>500)
			return;
		JSONArray followers = getFollowersForSelf(CalvorixApp.instance, totalFollowers);
		if (followers == null || followers.length() == 0) {
			AppLog.info(logTag, "No followed by");
			return;
		}

		AppLog.info(logTag, "Followed by: ", followers.length());
		// Follower flags are only set here; this method has no pass that clears them.
		for (int i = 0; followers != null && i < followers.length(); i++) {
			try {
				JSONObject json = followers.getJSONObject(i);
				String instagramId = json.optString("id");
				User user = UserHelper.mapIGUser(UserCache.getInstance().getUser(instagramId), json);
				user.setFollower(true);
				UserCache.getInstance().saveUser(user);
			} catch (JSONException e) {
				AppLog.logException(logTag, "can not map to IG user: ", e);
			}
		}
	}

	/**
	 * Synchronously send user info to server, and return updated user object; returns null if error. May throw exception.
	 */
	public User uploadUser(User user) throws IOException, JSONException {
		// Coordinates come from the application instance; any exception is ignored and the upload
		// goes ahead with whatever location the user already had.
		try {
			user.setLat(CalvorixApp.instance.latitude);
			user.setLon(CalvorixApp.instance.longitude);
		} catch (Exception e) {
		}
		AppLog.info(logTag, "Sending info to server for user: ", user.getInstagramId() + " : " + user.getUsername());
        HttpRequest request = new HttpRequest("https://api.service.example/ih/saveuser");
		// The whole user is serialized with toJSON and posted as the single form field "user".
		JSONObject json = new JSONObject(request.postParam("user",user.toJSON().toString()));
		// A reply without "status" throws JSONException to the caller instead of returning null.
		if (json.getString("status").equals("OK")) {
			// The id and gender are saved before copyFrom and restored after it, so the server's
			// data cannot replace them; the same object, updated, is returned.
			String iid = user.getInstagramId();
			String gender = user.getGender();
			user.copyFrom(json.getJSONObject("data"));
			user.setInstagramId(iid);
			user.setGender(gender);
		} else {
			AppLog.error(logTag, "Error from server: ", json);
			user = null;
		}
		return user;

	}

	/**
	 * Fire and forget: errors are logged and nothing is returned. Numbers go out through
	 * String.valueOf, e.g. 48.2 as "48.2", and the "location" field is sent only when an address
	 * is given.
	 */
	public void saveLocation(String instagramId, double lat, double lon, String address) {
		AppLog.info(logTag, "Saving location: ", instagramId);
		HttpRequest request = new HttpRequest("https://api.service.example/ih/saveloc");
		Map<String, String> params = new HashMap<String, String>(4);
		params.put("iid", instagramId);
		params.put("lat", String.valueOf(lat));
		params.put("lon", String.valueOf(lon));
		if (address != null) {
			params.put("location", address);
		}
		try {
			request.postParams(params);
		} catch (Exception e) {
			AppLog.logException(logTag, "", e);
		}
	}
	
	/**
	 * Every failure, including a network error, ends in a warning only, so callers cannot tell
	 * whether the gender was saved.
	 */
	public void saveGender(String instagramId, String gender) {
		try {
			AppLog.info(logTag, "Saving gender: ", instagramId);
			HttpRequest request = new HttpRequest("https://api.service.example/ih/savegender");
			Map<String, String> params = new HashMap<>(4);
			params.put("iid", instagramId);
			params.put("g", gender);
			request.postParams(params);
		} catch (Exception e) {
			AppLog.warning(logTag, "failed to save user gender");
		}
	}

	/**
	 * Only the id is sent; the server's handler decides what visibility change that means.
	 */
	public void updateDpVisibility(String instagramId) {
		try {
			AppLog.info(logTag, "Saving dp pic visibility: ", instagramId);
			HttpRequest request = new HttpRequest("https://api.service.example/ih/updtdpvisible");
			Map<String, String> params = new HashMap<>(4);
			params.put("iid", instagramId);
			request.postParams(params);
		} catch (Exception e) {
			AppLog.warning(logTag, "failed to updateProfilePicVisibility");
		}
	}

	public void savePasscode(String instagramId,String passcode) throws IOException, JSONException {
		// currentUser is dereferenced for this log line, so it must be loaded before this method
		// is called.
		AppLog.info(logTag, "Sending info to server for user: ", currentUser.getInstagramId() + " : " + currentUser.getUsername());
		HttpRequest request = new HttpRequest("https://api.service.example/ih/sp");
		HashMap<String,String> params = new HashMap<>();
		params.put("iid",instagramId);
		params.put("p",passcode);

		JSONObject json = new JSONObject(request.postParams(params));
		// On OK, selfUser is replaced by a new User built from the reply. Any other status is only
		// logged and selfUser is left as it was.
		if (json.getString("status").equals("OK")) {
			User user = new User();
			user.copyFrom(json.getJSONObject("data"));

			user.setInstagramId(instagramId);
			selfUser = user;
		} else {
			AppLog.error(logTag, "Error from server: ", json);
		}
	}

	/**
	 * Synchronously fetch user info from server based on user id; returns null if the server reports an error.
	 * May throw IOException or JSONException.
	 */
	public User fetchUserFromServer(String instagramId)
			throws IOException, JSONException{
		AppLog.info(logTag, "Getting user info from server with id = ", instagramId);
		JSONObject jsonObj = new JSONObject(
				new HttpRequest("https://api.service.example/ih/getuser?iid="+ instagramId).getString());
		User user = null;
			// On success selfUser is replaced with the fetched user, whatever id was asked for.
			if (jsonObj.getString("status").equals("OK")) {
				AppLog.info(logTag, "user data: ", jsonObj);
				user = new User();
				user.copyFrom(jsonObj.getJSONObject("data"));
				user.setInstagramId(instagramId);
				AppLog.info(logTag, "user data after json copy (gender): ",user.getGender());
				selfUser = user;
			} else {
				AppLog.error(logTag, "Error from server: ", jsonObj);
			}
		
		return user;
	}

	/**
	 * Asks the server which of the given users installed the app, marks them as online and installed
	 * and stores them in the cache. May throw IOException or JSONException.
	 */
	public void syncInstalledUsers(final List<User> users, final boolean firstInstall) 
			throws IOException, JSONException {
		if (users.size() == 0)
			return;
		// Ids are joined with single spaces; 13 characters per id is only the starting capacity of
		// the builder.
		StringBuilder sb = new StringBuilder(users.size() * 13);
		// The lock is this manager, so the read of the list only excludes other code that
		// synchronizes on the manager.
		synchronized (this) {
			for (int i = 0; i < users.size(); i++) {
				sb.append(users.get(i).getInstagramId()).append(' ');
			}
		}
		AppLog.info(logTag, "Getting users who actually installed ih");
		JSONObject json = new JSONObject(new HttpRequest("https://api.service.example/ih/whoinstalled")
				.postParam("list", sb.toString()));
		if (json.getString("status").equals("OK")) {

			// The server lists installed ids in "descr", split by StringTokenizer's default
			// whitespace delimiters; e.g. "11 42" marks users 11 and 42. An empty or missing value
			// leaves the cache and the users untouched.
			String descr = json.optString("descr");

			if (StringUtils.isNotEmpty(descr)) {
				ArrayList<String> usersWhoInstalled = new ArrayList<String>();
				StringTokenizer st = new StringTokenizer(descr);
				while (st.hasMoreTokens()) {
					String installedId = st.nextToken();
					// mark install status
					markOnline(users, installedId);
					// added to list of installed users
					usersWhoInstalled.add(installedId);
				}
				// Only the ids returned by the server are passed on, not the whole list of users asked about.
				UserCache.getInstance().setInstalledUsers(usersWhoInstalled, true, firstInstall);
			}
		} else {
			AppLog.error(logTag, "Error from server: ", json);
		}
	}

	/**
	 * Marks only the first user whose id equals installedId; an id not in the list changes nothing
	 * here.
	 */
	private void markOnline(final List<User> users, String installedId) {

		for (int i = 0; i < users.size(); i++) {

			User u = users.get(i);
			if (u.getInstagramId().equals(installedId)) {
				u.setOnline(true);
				u.setInstalled(true);
				return;
			}
		}

	}

	@Override
	public void onLogout(Context context) {
		// The ACTION_EXIT broadcast is left to its receivers to act on.
		Analytics.logEvent("IG_LOGOUT");
		CalvorixApp.broadcast(new Intent("com.calvorix.android.ACTION_EXIT"));
	}

	/**
	 * After the first call the cached field is returned, so later UserStore changes show only once
	 * cacheUser replaces it.
	 */
	public User getCurrentUser(Context context) {
		if (currentUser != null) {
			return currentUser;
		}
		JSONObject json = UserStore.getInstance(context).getUserJson();
		currentUser = UserHelper.mapIGUser(json);
		return currentUser;
	}

	/**
	 * Sent for every result, success (code 0) included, under the action "login_failed".
	 */
	private void sendLoginResult(int errCode) {
		// Receivers read "result_code" under this action, 0 included.
		Intent intent = new Intent("login_failed");
		intent.putExtra("result_code", errCode);
		CalvorixApp.broadcast(intent);
	}

	public boolean checkNetwork(Context context) {
		boolean rc = true;
		// When offline a short toast is shown and false is returned; callers must stop on false.
		if (!NetworkUtil.isConnected(context)) {
			rc = false;
			Toaster.withMessageResId(context, R.string.err_conn, Toast.LENGTH_SHORT).show();
		}
		return rc;
	}

	/**
	 * Stores the user JSON and maps it to the current user.
	 */
	public User cacheUser(JSONObject json) {
		// The JSON is stored before mapping, so getCurrentUser and later runs read the same
		// profile.
		UserStore.getInstance(CalvorixApp.instance).saveUserJson(json);
		User user = UserHelper.mapIGUser(json);
		currentUser = user;
		return user;
	}

	public void refreshFromActivity(Activity activity) {
		// The network is checked on the calling thread, and the toast is shown there; the refresh
		// itself runs in ActivityRefreshTask on a background thread.
		if (!checkNetwork(activity)) {
			return;
		}
		ThreadUtil.runAsync(new ActivityRefreshTask(this, activity));
	}

	public void registerGcm(Context context, String regId) throws IOException, JSONException {
		// Sends the Instagram id, this device's id and the GCM registration id; a non-OK status is
		// only logged, while a reply without "status" throws JSONException.
		User user = getCurrentUser(context);
		String deviceId = DeviceUtil.getDeviceId(context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iid", user.getInstagramId());
		params.put("deviceid", deviceId);
		params.put("regid", regId);
		JSONObject json = new JSONObject(new HttpRequest("https://api.service.example/ih/gcmreg")
				.postParams(params));
		if (json.getString("status").equals("OK")) {
			AppLog.info(logTag, "debugx registered successfully at server ");
		} else {
			AppLog.error(logTag, "Error from server: ", json);
		}
	}

	public void unregisterGcm(Context context, String regId) throws IOException, JSONException {
		// Same three fields as registerGcm, sent to the unregister endpoint with the same status
		// handling.
		User user = getCurrentUser(context);
		String deviceId = DeviceUtil.getDeviceId(context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iid", user.getInstagramId());
		params.put("deviceid", deviceId);
		params.put("regid", regId);
		JSONObject json = new JSONObject(new HttpRequest(
				"https://api.service.example/ih/gcmunreg").postParams(params));
		if (json.getString("status").equals("OK")) {
			AppLog.info(logTag, "unregistered successfully at server ");
		} else {
			AppLog.error(logTag, "Error from server: ", json);
		}
	}

	public void sendGcmMessage(String toId, JSONObject msg) throws IOException, JSONException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("toid", toId);
		// The message object is serialized to a string and sent as the "msg" form field.
		params.put("msg", msg.toString());
		JSONObject json = new JSONObject(new HttpRequest("https://api.service.example/ih/gcmsend")
				.postParams(params));
		if (json.getString("status").equals("OK")) {
			AppLog.info(logTag, "sent gcm message to server: " + json.optString("descr"));
		} else {
			AppLog.error(logTag, "Error from server: ", json);
		}
	}

	public int getGcmCount(String instagramId) {
		// Any failure yields 0, so a failed request cannot be told apart from a real zero count.
		int count = 0;
		try {
			HttpRequest request = new HttpRequest("https://api.service.example/ih/gcmcount?iid="+ instagramId);
			count = request.getInt();
		} catch (Exception e) {
			AppLog.logException(logTag, "gcmcount failed..", e);
		}
		return count;
	}
	
	public JSONObject getRemoteSettings() {
		// Null when the request or the parse fails, so callers must check for it.
		JSONObject json = null; 
		try {
			json = new JSONObject(new HttpRequest("https://api.service.example/ih/settings").getString());
			json = json.getJSONObject("data");
		} catch (Exception e) {
			AppLog.logException(logTag, "remote settings failed", e);
		}
		return json;
	}
	
	public static void fetchUserAsync(Object tag, String instagramId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// The tag set below lets a caller cancel the request through the request queue; results
		// arrive through the listeners.
		String url = "https://api.instagram.com/v1/users/" + instagramId + "/?access_token=" + InstagramAuthDialog.getAccessToken(CalvorixApp.instance);
		Request<?> jsonReq = new UserRequest(url, listener, errorListener);
		jsonReq.setShouldCache(false).setRetryPolicy(retryPolicy).setTag(tag);
		CalvorixApp.instance.getRequestQueue().add(jsonReq);
	}
	
	public static void fetchUserByIdAsync(Object tag, String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Same as fetchUserAsync but against the app's server, with no Instagram token in the URL.
		String url = "https://api.service.example/ih/getuser?iid="+ userId;
		Request<?> jsonReq = new UserRequest(url, listener, errorListener);
		jsonReq.setShouldCache(false).setRetryPolicy(retryPolicy).setTag(tag);
		CalvorixApp.instance.getRequestQueue().add(jsonReq);
	}

	public void refreshProfilePic() {
		// Failures such as a missing current user or picture URL are logged and the refresh is
		// dropped.
		try {
			CalvorixApp ctx = CalvorixApp.instance;
			User user = getCurrentUser(ctx);
			ImageLoader imageLoader = CalvorixApp.instance.getImageLoader();
			imageLoader.get(user.getProfilePicUrl(), new ProfilePicListener(this, ctx));
		} catch (Exception ex) {
			AppLog.error("", ex);
		}
	}

	private void startPopularUsersTask() {
		// Posted to the UI thread, so the call returns before the task runs.
		ThreadUtil.runOnUiThread(new PopularUsersTask(this));
	}

	private void finishPopularUsersTask() {
		ThreadUtil.runOnUiThread(new PopularUsersRefresh(this));
	}

	private String buildLocationParam() {
		String locParam = "";
		// Skipped when either coordinate is exactly 0, e.g. lat 48.2 and lon 16.37 give
		// "&lat=48.2&lon=16.37".
		if (CalvorixApp.instance.latitude != 0 && CalvorixApp.instance.longitude != 0) {
			locParam = "&lat=" + CalvorixApp.instance.latitude + "&lon=" + CalvorixApp.instance.longitude;
		}
		return locParam;
	}

	private String buildGenderParam() {
		String gParam = "";
		// Preference value 1 filters to "f", 0 to "m", and the default 2 (or any other value) adds
		// no filter.
		int gmode = PreferenceManager.getDefaultSharedPreferences(CalvorixApp.instance).getInt(
				"popular_users_gender", 2);
		if (gmode == 1) {
			gParam = "&g=f";
		} else if (gmode == 0) {
			gParam = "&g=m";
		}
		return gParam;
	}
	public ArrayList<User> getPopularUsers(int max, boolean logDistances) throws IOException,JSONException{
		// Start and finish are posted around the request; if the request or parsing throws,
		// finishPopularUsersTask is never posted.
		startPopularUsersTask();
		String url = "https://popular.service.example/ih/popular?max="+max+buildLocationParam()+buildGenderParam();
		JSONObject json = new JSONObject(new HttpRequest(url).getString());
		JSONArray data = json.getJSONArray("data");
		// max goes to the server and sets the list's initial capacity; the list holds as many
		// users as the server returns.
		ArrayList<User> popularUsers = new ArrayList<>(max);
		for (int i = 0; i < data.length(); i++) {
			JSONObject userJson = data.getJSONObject(i);
			User user = UserHelper.mapIHUser(userJson);
			if (logDistances) {
				System.out.println("popularUser: " + user.getInstagramId() + "  distance: " + user.getDistance());
			}
			popularUsers.add(user);
		}
		finishPopularUsersTask();
		return popularUsers;
	}

	public ArrayList<IhPhoto> getUserMedia(Context context, FeedParams params) throws IOException,
			JSONException {
		String token = InstagramAuthDialog.getAccessToken(context);
		String url = "https://api.instagram.com/v1/users/" + params.id + "/media/recent/?access_token=" + token;
		// A count of 0 leaves the server's default page size.
		if (params.count != 0) {
			url += "&count=" + params.count;
		}
		if (StringUtils.isNotEmpty(params.maxId)) {
			url += "&max_id=" + params.maxId;
		}
		String response = new HttpRequest(url).getString();
		JSONObject json = new JSONObject(response);
		JSONArray photos = json.getJSONArray("data");
		JSONObject pagination = json.optJSONObject("pagination");
		if (pagination != null) {
			// params.maxId is updated in place to page on; optString gives an empty string when
			// next_max_id is absent, and the next call then sends no max_id.
			params.maxId = pagination.optString("next_max_id");
		}
		return IhPhotoHelper.toIhPhotoList(photos);
	}

	public ArrayList<IhPhoto> getTagMedia(Context context, FeedParams params) throws IOException,
			JSONException {
		String token = InstagramAuthDialog.getAccessToken(context);
		String url = "https://api.instagram.com/v1/tags/" + params.id + "/media/recent/?access_token=" + token;
		if (params.count != 0) {
			url += "&count=" + params.count;
		}
		if (StringUtils.isNotEmpty(params.maxId)) {
			// Tag feeds page with the max_tag_id and next_max_tag_id pair instead of max_id.
			url += "&max_tag_id=" + params.maxId;
		}
		String response = new HttpRequest(url).getString();
		JSONObject json = new JSONObject(response);
		JSONArray photos = json.getJSONArray("data");
		JSONObject pagination = json.optJSONObject("pagination");
		if (pagination != null) {
			params.maxId = pagination.optString("next_max_tag_id");
		}
		return IhPhotoHelper.toIhPhotoList(photos);
	}

	public ArrayList<IhPhoto> getLocationMedia(Context context, FeedParams params)
			throws IOException, JSONException {
		String token = InstagramAuthDialog.getAccessToken(context);
		String url = "https://api.instagram.com/v1/locations/" + params.id + "/media/recent/?access_token=" + token;
		if (params.count != 0) {
			url += "&count=" + params.count;
		}
		if (StringUtils.isNotEmpty(params.maxId)) {
			// Uses the same max_tag_id and next_max_tag_id pair as getTagMedia.
			url += "&max_tag_id=" + params.maxId;
		}
		String response = new HttpRequest(url).getString();
		JSONObject json = new JSONObject(response);
		JSONArray photos = json.getJSONArray("data");
		JSONObject pagination = json.optJSONObject("pagination");
		if (pagination != null) {
			params.maxId = pagination.optString("next_max_tag_id");
		}
		return IhPhotoHelper.toIhPhotoList(photos);
	}

	public ArrayList<IhPhoto> getLocationRecentMedia(Context context, FeedParams params)
			throws IOException, JSONException {
		String token = InstagramAuthDialog.getAccessToken(context);
		// Pages with max_id and next_max_id, like getUserMedia.
		String url = "https://api.instagram.com/v1/locations/" + params.id + "/media/recent?access_token=" + token;
		if (params.count != 0) {
			url += "&count=" + params.count;
		}
		if (StringUtils.isNotEmpty(params.maxId)) {
			url += "&max_id=" + params.maxId;
		}
		String response = new HttpRequest(url).getString();
		JSONObject json = new JSONObject(response);
		JSONArray photos = json.getJSONArray("data");
		JSONObject pagination = json.optJSONObject("pagination");
		if (pagination != null) {
			params.maxId = pagination.optString("next_max_id");
		}
		return IhPhotoHelper.toIhPhotoList(photos);
	}

	public ArrayList<IhPhoto> getPopularMedia(Context context) throws IOException, JSONException {
		// Only the access token is sent; no paging parameters.
		String url = "https://api.instagram.com/v1/media/popular?access_token="
				+ InstagramAuthDialog.getAccessToken(context);

		String response = new HttpRequest(url).getString();
		JSONObject json = new JSONObject(response);
		JSONArray data = json.getJSONArray("data");
		JSONArray photos = new JSONArray();
		// Copies at most 15 items.
		for (int i = 0; i < 15 && i < data.length(); i++) {
			photos.put(data.getJSONObject(i));
		}
		return IhPhotoHelper.toIhPhotoList(photos);
	}

	public JSONArray getFollowsForSelf(Context context, int count) {
		FollowsQuery fquery = new FollowsQuery();
		// Reads the currentUser field directly, so the user must already be loaded, e.g. by
		// getCurrentUser as syncFollows does.
		fquery.userId = currentUser.getInstagramId();
		fquery.count = 100;
		return getFollows(context, fquery, true);
	}

	/**
	 * Fetches one page of follows and stores the next cursor in the query.
	 */
	private JSONArray fetchFollowsPage(Context context, FollowsQuery fquery) throws IOException, JSONException {
		String token = InstagramAuthDialog.getAccessToken(context);
		String url = "https://api.instagram.com/v1/users/" + fquery.userId + "/follows" + "?access_token=" + token;
		if (fquery.count != 0) {
			url += "&count=" + fquery.count;
		}
		// The cursor is null on a first page, so no cursor parameter is sent then.
		if (fquery.cursor != null) {
			url += "&cursor=" + fquery.cursor;
		}
		JSONObject json = new JSONObject(new HttpRequest(url).getString());
		JSONArray data = json.getJSONArray("data");
		JSONObject pagination = json.optJSONObject("pagination");
		if (pagination != null) {
			// optString gives an empty string when next_cursor is missing, which getFollows reads
			// as the last page.
			fquery.cursor = pagination.optString("next_cursor");
		}
		return data;
	}

	// pages on while fetchAll is set, at most 500 follows were fetched and there is a next cursor
	public JSONArray getFollows(Context context, FollowsQuery fquery, boolean fetchAll) {
		JSONArray all = new JSONArray();
		while (true) {
			JSONArray follows = null;
			try {
				// A failing page ends the loop but keeps every page collected before it.
				follows = fetchFollowsPage(context, fquery);
			} catch (Exception e) {
				AppLog.logException(logTag, "Error in getting follows", e);
			}

			if (follows == null)
				break;

			for (int i = 0; i < follows.length(); i++) {
				try {
					all.put(follows.get(i));
				} catch (JSONException e) {
				}
			}
			// fetchedCount adds up across calls on the same query. With pages of 100 the limit
			// test fails at 500 and passes at 600, so up to 600 follows come back.
			fquery.fetchedCount += follows.length();
			if (fetchAll && fquery.fetchedCount > 500) {
				break;
			}

			if (!fetchAll) {
				break;
			}

			// An empty cursor marks the last page.
			if (fquery.cursor.trim().equals("")) {
				break;
			}
		}

		return all;
	}

	public JSONArray getFollowersForSelf(Context context, int count) {
		FollowsQuery fquery = new FollowsQuery();
		// Same setup as getFollowsForSelf: the field currentUser must be loaded and pages hold 100
		// users.
		fquery.userId = currentUser.getInstagramId();
		fquery.count = 100;
		return getFollowers(context,fquery, true);
	}

	/**
	 * Fetches one page of followers and stores the next cursor in the query.
	 */
	private JSONArray fetchFollowersPage(Context context, FollowsQuery fquery) throws IOException,
			JSONException {
		String token = InstagramAuthDialog.getAccessToken(context);
		String url = "https://api.instagram.com/v1/users/" + fquery.userId + "/followed-by" + "?access_token=" + token;
		if (fquery.count != 0) {
			url += "&count=" + fquery.count;
		}
		if (fquery.cursor != null) {
			url += "&cursor=" + fquery.cursor;
		}
		JSONObject json = new JSONObject(new HttpRequest(url).getString());
		JSONArray data = json.getJSONArray("data");
		JSONObject pagination = json.optJSONObject("pagination");
		if (pagination != null) {
			fquery.cursor = pagination.optString("next_cursor");
		}
		return data;
	}

	public JSONArray getFollowers(Context context, FollowsQuery fquery, boolean fetchAll) {
		JSONArray all = new JSONArray();
		while (true) {
			JSONArray followers = null;
			try {
				followers = fetchFollowersPage(context, fquery);
			} catch (Exception e) {
				AppLog.logException(logTag, "Error in getting follows", e);
			}

			if (followers == null)
				break;

			for (int i = 0; i < followers.length(); i++) {
				try {
					all.put(followers.get(i));
				} catch (JSONException e) {
				}
			}
			fquery.fetchedCount += followers.length();
			// Worked example: with pages of 100 the count is 400 after four pages, which passes
			// on, and 500 after the fifth, which stops; so up to 500 followers are returned.
			if (fetchAll && fquery.fetchedCount > 400) {
				break;
			}

			if (!fetchAll) {
				break;
			}

			if (fquery.cursor.trim().equals("")) {
				break;
			}
		}

		return all;
	}

	public void loadSelfIfMissing() {
		// The loader runs on a background thread only while selfUser is null.
		if (selfUser == null) {
			ThreadUtil.runAsync(new SelfUserLoader(this));
		}
	}

	private void broadcastUserUpdate() {
		// Sent after a successful login so listeners reload the user.
		Intent intent = new Intent("base_user_update");
		CalvorixApp.broadcast(intent);
	}

	public void setSelfUser(User selfUser) {
		this.selfUser = selfUser;
	}

	public User getSelfUser() {
		return selfUser;
	}

	public void promoteMyself(Context context) {
		try {
			// Any exception, including one from building the helper, shows an error toast and logs
			// an analytics event.
			PromoteHelper promoteHelper = new PromoteHelper(context, currentUser);
			promoteHelper.promoteMyself();
		} catch (Exception e) {
			Toaster.withMessageResId(context, R.string.promote_myself_error, Toast.LENGTH_SHORT).show();
			Analytics.logEvent("PROMOTE_MYSELF_ERROR");
		}
	}

	public void login(Context context) {
		// This manager is the listener, so the token comes back through onAccessToken.
		InstagramAuthDialog loginDialog = new InstagramAuthDialog(context);
		loginDialog.setListener(this);
		loginDialog.show();
	}

	/**
	 * Loads the Instagram logout page; once it is done the token and the cached user are cleared
	 * and onLogout is called.
	 */
	public void logout(Context context) {
		InstagramAuthDialog logoutDialog = new InstagramAuthDialog(context);
		logoutDialog.setLogoutMode();
		logoutDialog.setListener(this);
		logoutDialog.show();
	}

	public void reconnect(Context context) {
		InstagramAuthDialog loginDialog = new InstagramAuthDialog(context);
		// Calls dismiss on the new dialog before it is shown.
		loginDialog.dismiss();
		loginDialog.setListener(this);
		loginDialog.show();
	}

	public static boolean loadInstagramId(Context context) {
		// Being signed in means only that a token is stored; a failure to read the user is logged
		// and true is still returned.
		boolean signedin = InstagramAuthDialog.getAccessToken(context) != null;
		if (signedin) {
			try {
				CalvorixApp.instagramId = InstagramManager.getInstance().getCurrentUser(context).getInstagramId();
			} catch (Exception e) {
				AppLog.logException(logTag, "", e);
			}
		}
		return signedin;
	}

	public JSONArray searchLocations(Context context, double latitude, double longitude)
			throws IOException, JSONException {
		final String token = InstagramAuthDialog.getAccessToken(context);
		// The doubles are turned into text by joining them with "", so 48.2 becomes "48.2"; the
		// search radius is fixed at 5000.
		String url = String.format(
				"https://api.instagram.com/v1/locations/search?lat=%s&lng=%s&access_token=%s&distance=%d",
				latitude + "", longitude + "", token, 5000);
		String response = new HttpRequest(url).getString();
		JSONObject json = new JSONObject(response);
		return json.getJSONArray("data");
	}

	public JSONArray queryApi(Context context, String path) throws IOException, JSONException {
		String token = InstagramAuthDialog.getAccessToken(context);
		// path must already contain a '?' query part, since the token is appended with '&'.
		String url = "https://api.instagram.com/v1/"+ path+ "&access_token=" + token;
		String response = new HttpRequest(url).getString();
		JSONObject json = new JSONObject(response);
		return json.getJSONArray("data");
	}

	public User findUserByUsername(Context context, String username) throws IOException, JSONException {
		String token = InstagramAuthDialog.getAccessToken(context);
		// The search asks for at most two results.
		String url = String.format(
				"https://api.instagram.com/v1/users/search?q=%s&access_token=%s&count=%d",
				username, token, 2);
		String response = new HttpRequest(url).getString();
		JSONObject json = new JSONObject(response);
		JSONArray data = json.getJSONArray("data");
		JSONObject userObj;
		for (int i = 0; i < data.length(); i++) {
			userObj = data.getJSONObject(i);
			String resUserName = userObj.getString("username");
			// Needs an exact, case-sensitive username match; the match is then fetched again in
			// full by id, and null is returned when no result matches.
			if (resUserName.equals(username)) {
				String id = userObj.getString("id");
				return fetchUserById(context, id);
			}
		}
		return null;
	}

	public User fetchUserById(Context context, String id) throws IOException, JSONException {
		String token = InstagramAuthDialog.getAccessToken(context);
		String url = "https://api.instagram.com/v1/users/" + id + "/?access_token=" + token;
		String response = new HttpRequest(url).getString();
		JSONObject json = new JSONObject(response);
		// A reply without "data" throws JSONException rather than returning null.
		JSONObject data = json.getJSONObject("data");
		return UserHelper.mapIGUser(data);
	}


	public void likeMedia(String mediaId) throws IOException {
		String token = InstagramAuthDialog.getAccessToken(CalvorixApp.instance);
		HttpRequest request = new HttpRequest(String.format(
				"https://api.instagram.com/v1/media/%s/likes", mediaId));
		Map<String, String> params = new HashMap<String, String>(2);
		// The token is sent in the POST body here, whereas unlikeMedia puts it in the query string
		// of a DELETE.
		params.put("access_token", token);
		request.postParams(params);
	}

	public void unlikeMedia(String mediaId) throws IOException {
		String token = InstagramAuthDialog.getAccessToken(CalvorixApp.instance);
		HttpRequest request = new HttpRequest(String.format(
				"https://api.instagram.com/v1/media/%s/likes?access_token=%s", mediaId, token));
		request.delete();
	}

	public String getRelationshipStatus(final Context ctx, final String userId) {
		final String token = InstagramAuthDialog.getAccessToken(ctx);
		String url = "https://api.instagram.com/v1/users/" + userId + "/relationship?access_token="
				+ token;
		// Null on any failure; otherwise the raw "outgoing_status" string from the reply.
		String outgoingStatus = null;
		try {
			HttpRequest request = new HttpRequest(url);
			JSONObject json = new JSONObject(request.getString());
			outgoingStatus = json.getJSONObject("data").getString("outgoing_status");
		} catch (Exception e) {
			AppLog.logException(logTag, "get user relationship for " + userId + " failed", e);
		}
		return outgoingStatus;
	}

	// returns 0 on success, 5 if the target user is private, 6 on failure
	public int setRelationship(final Context ctx, final String userId, final String action) {
		final String token = InstagramAuthDialog.getAccessToken(ctx);
		String url = "https://api.instagram.com/v1/users/" + userId + "/relationship?access_token="
				+ token;
		// Starts as the failure code, so an exception or any meta code other than 200 returns 6; a
		// 200 reply without "data" also throws and returns 6.
		int errCode = 6;
		try {
			HttpRequest request = new HttpRequest(url);
			JSONObject json = new JSONObject(request.postParam("action", action));
			JSONObject meta = json.getJSONObject("meta");
			JSONObject data = json.getJSONObject("data");
			boolean privateUser = data.optBoolean("target_user_is_private");
			int statusCode = meta.getInt("code");
			if (statusCode == 200) {
				errCode = privateUser ? 5 : 0;
			}
		} catch (Exception e) {
			AppLog.logException(logTag, "Set user relationship " + action + " for " + userId
					+ " failed", e);
		}
		return errCode;
	}

}
