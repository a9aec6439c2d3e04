/*
 * Checks the user cache singleton with three saved users whose following, follower and blocked
 * flags differ; these drive the relationship queries. A bulk installed-flag update is then shown
 * to touch only users already cached. Finally, a cleared and re-fetched instance still returns the
 * saved rows, deletes one and lists the remaining ids.
 */
package com.calvorix.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvorix.android.domain.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {

    /**
     * The username is "u" plus the id, so id "2" yields "u2", as checked after the re-fetch.
     */
    private static User user(String id, boolean following, boolean follower) {
        User u = new User();
        u.setInstagramId(id);
        u.setUsername("u" + id);
        u.setFollowing(following);
        u.setFollower(follower);
        return u;
    }

    @Test
    public void keepsFollowBlockAndInstalledState() {
        UserCache.clear(); // a singleton of an earlier test holds that test's closed database
        UserCache cache = UserCache.getInstance();
        cache.saveUser(user("1", true, false));
        cache.saveUser(user("2", false, true));
        User blocked = user("3", true, true);
        blocked.setBlocked(true);
        cache.saveUser(blocked);

        assertTrue(cache.isFollowing("1"));
        assertFalse(cache.isFollowing("2"));
        // An id that was never saved reads as not followed rather than failing.
        assertFalse(cache.isFollowing("9"));
        // User 2 follows without being followed, so it is a strict follower; user 3 is also
        // followed, so it is not.
        assertTrue(cache.isStrictFollower("2"));
        assertFalse(cache.isStrictFollower("3"));
        assertTrue(cache.isBlocked("3"));
        assertFalse(cache.isBlocked("1"));

        // Id 9 is not cached and the update creates no row for it; only user 1 gets the installed
        // flag.
        cache.setInstalledUsers(new ArrayList<String>(Arrays.asList("1", "9")), true, false);
        assertTrue(cache.getUser("1").isInstalled());
        assertNull(cache.getUser("9"));

        // survives closing the store, as after a restart
        UserCache.clear();
        cache = UserCache.getInstance();
        assertEquals("u2", cache.getUser("2").getUsername());
        cache.deleteUser("2");
        // The ids are compared as sets, so their order is not part of the check.
        assertEquals(new HashSet<String>(Arrays.asList("1", "3")), new HashSet<String>(cache.getUserIds()));
    }
}
