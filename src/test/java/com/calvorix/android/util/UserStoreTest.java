package com.calvorix.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvorix.android.domain.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

	/**
	 * What the sign-in, settings and search screens store is read back from the preferences (as
	 * after a restart), and the recent lists keep each entry once, newest first.
	 */
	@Test
	public void keepsTheSignedInUserAndSettings() throws Exception {
		final UserStore store = UserStore.getInstance(RuntimeEnvironment.getApplication());
		final JSONObject igUser = new JSONObject("{\"id\": \"42\", \"username\": \"anna\"}");
		final User user = new User();
		user.setInstagramId("42");
		user.setUsername("anna");
		// From a background thread, as the sign-in task does, the commits run before this returns.
		Thread signIn = new Thread() {
			@Override
			public void run() {
				store.setToken("token-1");
				store.saveUserJson(igUser);
				store.setGender("f");
				store.setNotificationsEnabled(Boolean.FALSE);
				store.setEncryptionEnabled(true);
				store.addRecentHashtag("cats");
				store.addRecentHashtag("dogs");
				// Adding cats again moves it ahead of dogs instead of listing it twice: cats,
				// dogs, cats gives [cats, dogs].
				store.addRecentHashtag("cats");
				store.addRecentUser(user);
				// The same user added twice leaves one entry.
				store.addRecentUser(user);
			}
		};
		signIn.start();
		// join makes sure every write has finished before refresh reads them back.
		signIn.join();

		store.refresh();
		assertEquals("token-1", store.getToken());
		assertEquals("42", store.getUserJson().getString("id"));
		assertEquals("f", store.getGender());
		assertFalse(store.isNotificationsEnabled());
		assertTrue(store.isEncryptionEnabled());
		assertEquals(new ArrayList<String>(Arrays.asList("cats", "dogs")), store.getRecentHashtags());
		assertEquals(1, store.getRecentUsers().size());
		assertEquals("anna", store.getRecentUsers().get(0).getUsername());

		// Signing out clears the token for good.
		signIn = new Thread() {
			@Override
			public void run() {
				store.setToken(null);
			}
		};
		signIn.start();
		signIn.join();
		store.refresh();
		assertEquals(null, store.getToken());
	}
}
