/*
 * Checks the user's JSON round trips. A user serialized by toJSON is altered the way a server
 * reply would be and merged back with copyFrom. Separately, Instagram user objects are mapped by
 * UserHelper either into a new user or onto an existing cached one. The assertions pin down which
 * fields are overwritten and which keep their earlier value when a key is absent.
 */
package com.calvorix.android.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserJsonTest {

    @Test
    public void toJsonAndServerDataCopyBack() throws Exception {
        User user = new User();
        user.setInstagramId("1001");
        user.setUsername("ann");
        user.setGender("f");
        user.setLat(52.5);
        user.setLon(13.4);
        user.setRemainingvc(3);
        // what the app posts to /ih/saveuser, answered by the server with extra fields
        JSONObject data = new JSONObject(user.toJSON().toString());
        data.put("remainingvc", 15).put("distance", 2.5);
        // Dropping gender shows that copyFrom keeps a field's current value when its key is
        // missing, so the copy's "m" survives.
        data.remove("gender");

        User copy = new User();
        copy.setGender("m");
        copy.copyFrom(data);
        assertEquals("1001", copy.getInstagramId());
        assertEquals("ann", copy.getUsername());
        assertEquals("m", copy.getGender());
        // Keys present in the reply are taken over: remainingvc 3 becomes 15, and distance becomes
        // 2.5.
        assertEquals(15, copy.getRemainingvc());
        assertEquals(2.5, copy.getDistance(), 0);
        assertEquals(52.5, copy.toJSON().getDouble("lat"), 0);
        assertEquals("ann", UserHelper.mapIHUser(data).getUsername());
    }

    @Test
    public void mapsInstagramUserAndListEntryOntoCachedUser() throws Exception {
        JSONObject self = new JSONObject("{\"id\":\"1001\",\"username\":\"ann\",\"full_name\":\"Ann Lee\","
                + "\"profile_picture\":\"http://images.example/a.jpg\",\"bio\":\"hi\",\"website\":\"http://a.example\","
                + "\"counts\":{\"media\":12,\"follows\":34,\"followed_by\":56}}");
        User user = UserHelper.mapIGUser(self);
        assertEquals("1001", user.getInstagramId());
        assertEquals("Ann Lee", user.getFullName());
        // As this pair shows, the concatenated name is the full name lower-cased with the space
        // removed: "Ann Lee" gives "annlee".
        assertEquals("annlee", user.getFullNameConcat());
        assertEquals("http://images.example/a.jpg", user.getProfilePicUrl());
        assertEquals("hi", user.getBio());
        assertEquals("http://a.example", user.getWebsite());
        // The counts come from the nested counts object: media, follows and followed_by fill the
        // media, follows and followers counts.
        assertEquals(12, user.getMediaCounts());
        assertEquals(34, user.getFollowsCount());
        assertEquals(56, user.getFollowersCount());

        // follows lists carry no bio or counts: the cached values stay
        JSONObject entry = new JSONObject("{\"id\":\"1001\",\"username\":\"ann2\",\"full_name\":\"Ann\"}");
        // The two-argument form updates the passed user in place and returns that same instance.
        assertSame(user, UserHelper.mapIGUser(user, entry));
        assertEquals("ann2", user.getUsername());
        assertEquals("hi", user.getBio());
        assertEquals(56, user.getFollowersCount());
    }
}
