/*
 * Checks ContactsModel: which users it keeps and in what order, and that starred, blocked and
 * unread changes are written to UserCache and read back by a fresh model. Two more tests sign in
 * against the server and check the contacts tab and a long follows sync. The before-method drops
 * the model singleton, the user cache and its users.db database so no test sees another's users.
 * user() builds a User whose id is id_ plus its name, and names() reduces a list to its usernames
 * for comparison.
 */
package com.calvorix.android.fragment.follows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.SignedInMain;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.domain.User;
import com.calvorix.android.fragment.ContactsFragment;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.HttpRequest;
import com.calvorix.android.util.UserStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsModelTest {

    private static User user(String name, boolean following, boolean follower, boolean installed) {
        User u = new User();
        u.setInstagramId("id_" + name);
        u.setUsername(name);
        u.setFollowing(following);
        u.setFollower(follower);
        u.setInstalled(installed);
        return u;
    }

    private static List<String> names(List<User> users) {
        List<String> names = new ArrayList<String>();
        for (User u : users) {
            names.add(u.getUsername());
        }
        return names;
    }

    @Before
    public void clear() {
        // the cache of an earlier test (another signed-in user) stays on disk
        ContactsModel.clearInstance();
        UserCache.clear();
        // Deleting the database file is what removes rows left on disk, beyond the in-memory clear
        // above it.
        CalvorixApp.instance.deleteDatabase("users.db");
    }

    @Test
    public void keepsInstalledFollowsAndFollowersStarredFirst() {
        User zed = user("zed", true, false, true);
        zed.setStarred(true);
        ContactsModel model = ContactsModel.getInstance();
        // dan neither follows nor is followed and cat has no app, so both drop out; zed is starred
        // and comes first, and amy comes before Bob, which is neither the input order nor plain
        // character-code order.
        model.setContacts(Arrays.asList(user("Bob", true, false, true), user("amy", false, true, true),
                user("cat", true, true, false), user("dan", false, false, true), zed));
        assertEquals(Arrays.asList("zed", "amy", "Bob"), names(model.getUsers()));
    }

    @Test
    public void starBlockAndUnreadAreKeptInTheUserCache() {
        User bob = user("bob", true, false, true);
        User amy = user("amy", false, true, true);
        UserCache.getInstance().saveUser(bob);
        UserCache.getInstance().saveUser(amy);
        ContactsModel model = ContactsModel.getInstance();
        model.setContacts(Arrays.asList(amy, bob));

        // bob, once starred, moves ahead of amy, and amy stays in the list though blocked.
        model.setStarred(bob, true);
        model.setBlocked(amy, true);
        assertEquals(Arrays.asList("bob", "amy"), names(model.getUsers()));
        assertTrue(UserCache.getInstance().getUser("id_bob").isStarred());
        assertTrue(UserCache.getInstance().isBlocked("id_amy"));

        // Two increments give 2; reset brings it to zero and a further decrement keeps it at zero
        // rather than going negative.
        model.incrementUnread("id_bob");
        model.incrementUnread("id_bob");
        assertEquals(2, UserCache.getInstance().getUser("id_bob").getUnread());
        model.resetUnread("id_bob");
        model.decrementUnread("id_bob");
        assertEquals(0, model.findUser("id_bob").getUnread());

        // a new model reads the same state back from the cache
        ContactsModel.clearInstance();
        User again = ContactsModel.getInstance().findUser("id_bob");
        assertTrue(again.isStarred());
        assertEquals(Arrays.asList("bob", "amy"), names(ContactsModel.getInstance().getUsers()));
    }

    @Test
    public void contactsTabShowsTheFollowsAndFollowersWhoUseTheApp() throws Exception {
        // signed in as anna_sun of the stand-in servers
        UserStore.getInstance(CalvorixApp.instance).setToken("310000004.stub.anna");
        // 0 is the result expected for this token, as in SignInTest.
        assertEquals(0, InstagramManager.getInstance().authenticateWithToken("310000004.stub.anna"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is added to a bare FragmentActivity and the transaction is run at once, so
        // the list view exists when looked up.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ContactsFragment.newInstance()).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Polls up to 200 times at 50 ms until the adapter's first item is a User.
        for (int i = 0; i < 200 && !(list.getAdapter().getItem(0) instanceof User); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<User> shown = new ArrayList<User>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((User) list.getAdapter().getItem(i));
        }
        // Only the follows and followers who use the app are expected, in this order.
        assertEquals(Arrays.asList("calvorix", "lena.codes", "marco.photo"), names(shown));
        assertTrue(shown.get(1).isOnline());
        // Builds row 1 through the adapter with no view to reuse, to check the username it binds.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("lena.codes", ((TextView) row.findViewById(R.id.username)).getText().toString());
        // Loading the tab also stores the follower flag in UserCache.
        assertTrue(UserCache.getInstance().getUser("100000002").isFollower());
    }

    @Test
    public void aPartialFollowsListUnfollowsNoOne() throws Exception {
        UserStore.getInstance(CalvorixApp.instance).setToken("310000004.stub.anna");
        InstagramManager manager = InstagramManager.getInstance();
        assertEquals(0, manager.authenticateWithToken("310000004.stub.anna"));
        // A first sync with the default follows marks 100000001 as followed.
        manager.syncFollows();
        assertTrue(UserCache.getInstance().getUser("100000001").isFollowing());
        try {
            // anna follows 601 more accounts, listed before calvorix: the sync reads 6 pages of 100
            for (int i = 0; i <= 600; i++) {
                String id = String.valueOf(800000000 + i);
                HashMap<String, String> user = new HashMap<String, String>();
                user.put("user", "{\"instagramId\":\"" + id + "\",\"username\":\"a" + (1000 + i) + "\"}");
                SignedInMain.post("saveuser", user);
                // Each follow is a POST of action=follow to the relationship endpoint with the
                // signed-in token.
                new HttpRequest("https://api.instagram.com/v1/users/" + id
                        + "/relationship?access_token=310000004.stub.anna").postParam("action", "follow");
            }
            assertEquals(0, manager.authenticateWithToken("310000004.stub.anna"));
            manager.syncFollows();
            // After the long sync the first added account and both ids followed before are all
            // still followed, so the paged read drops no one.
            assertTrue(UserCache.getInstance().getUser("800000000").isFollowing());
            assertTrue(UserCache.getInstance().getUser("100000001").isFollowing());
            assertTrue(UserCache.getInstance().getUser("100000002").isFollowing());
        } finally {
            // Resets the server in finally so the 601 added follows never reach other tests, even
            // when an assertion fails.
            SignedInMain.post("reset", new HashMap<String, String>());
        }
    }
}
