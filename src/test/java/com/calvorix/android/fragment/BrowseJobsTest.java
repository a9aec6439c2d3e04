/*
 * Drives the signed-in main screen through Robolectric to check browsing. It covers the chat
 * drawer opened by an edge swipe, a group chat update broadcast, the popular and nearby photo
 * grids, and the popular users list with its gender filter. Each test starts from a fresh sign-in
 * made in the @Before method. Background loading is awaited through repeated SignedInMain.idle
 * calls until a grid reaches an expected size or a round limit runs out.
 */
package com.calvorix.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.MainActivity;
import com.calvorix.android.R;
import com.calvorix.android.SignedInMain;
import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.chat.XMPPChatActivity;
import com.calvorix.android.domain.IhPhoto;
import com.calvorix.android.view.SafeImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Browsing jobs of the signed-in main screen (anna_sun, in Lisbon) against the stand-in servers
 * (stubs/start): the chats drawer, popular photos, nearby photos and popular users.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * The signed-in session helper and its main activity, set anew before each test.
     */
    private SignedInMain main;
    private MainActivity activity;

    @Before
    public void signIn() throws Exception {
        main = SignedInMain.start("310000004", "anna_sun", "310000004.stub.anna");
        activity = main.activity;
    }

    private static void idle(int ms) throws Exception {
        SignedInMain.idle(ms);
    }

    /** Waits until the grid holds n photos and returns their ids (user names for user cells). */
    private static List<String> photos(ImageGridFragment grid, int n) throws Exception {
        // Polls up to 200 times at 50 ms, about ten seconds, and stops once the primary source
        // holds exactly n photos. If the limit passes, whatever is loaded is returned, and the
        // caller's size assertion then fails.
        for (int i = 0; i < 200 && grid.imageCache.getPrimarySource().size() != n; i++) {
            idle(50);
        }
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < grid.adapter.getCount(); i++) {
            Object item = grid.adapter.getItem(i);
            if (item instanceof IhPhoto) {
                // Photo cells carry an id while user cells have none, so the user name is used
                // instead; items that are not photos are skipped.
                ids.add(((IhPhoto) item).id != null ? ((IhPhoto) item).id : ((IhPhoto) item).userName);
            }
        }
        return ids;
    }

    /** J12: the drawer lists the open group and private chats; a row opens its chat. */
    @Test
    public void chatsDrawerListsOpenChatsAndOpensThem() throws Exception {
        // Registers one group chat and one private chat directly with the chat manager, so the
        // drawer has rows to show.
        ChatsManager.getInstance().putGroupChat("lobby@muc.chathost.example", "lobby");
        ChatsManager.getInstance().putChat("100000002", "lena.codes", null);
        // a drag from the left edge of the screen
        View screen = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The touch goes down at x=2, on the left edge, then moves to 120 and is released, which
        // completes the opening drag.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 300, 0));
        idle(500);
        View drawer = activity.findViewById(R.id.layout_container);
        ListView list = (ListView) drawer.findViewById(android.R.id.list);
        assertTrue(list.isShown());
        // The two chats sit at positions 1 and 3 of the four adapter items.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.GONE, drawer.findViewById(R.id.no_chats).getVisibility());
        View group = list.getChildAt(1);
        assertEquals("lobby", ((TextView) group.findViewById(R.id.titleTextView)).getText().toString());
        View lena = list.getChildAt(3);
        assertEquals("lena.codes", ((TextView) lena.findViewById(R.id.titleTextView)).getText().toString());

        group.performClick();
        // Robolectric records started activities on the application, so the row click's intent is
        // read from there.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XMPPChatActivity.class.getName(), chat.getComponent().getClassName());
        // Chat type 1 with a room id is what the group row sends; the private row's intent carries
        // a user id and name instead.
        assertEquals(1, chat.getIntExtra("extra_chat_type", -1));
        assertEquals("lobby@muc.chathost.example", chat.getStringExtra("extra_room_id"));
        lena.performClick();
        chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("100000002", chat.getStringExtra("extra_user_id"));
        assertEquals("lena.codes", chat.getStringExtra("extra_user_name"));

        // The wide handle closes the drawer again, which the isShown check confirms after idling.
        drawer.findViewById(R.id.wide_handle).performClick();
        idle(500);
        assertFalse(list.isShown());
    }

    /** J12: a group chat's participant update refreshes its own drawer row. */
    @Test
    public void groupChatUpdateRefreshesItsOwnDrawerRow() throws Exception {
        // The broadcast names only the lobby room, yet the check at the end compares items 1 and
        // 2. An update that rewrote the wrong row or duplicated the lobby would make them equal.
        Intent lobbyUpdate = new Intent("com.calvorix.android.action.ACTION_GROUP_CHAT_UPDATED").putExtra("extra_id", "lobby@muc.chathost.example");
        ChatsManager.getInstance().putGroupChat("lobby@muc.chathost.example", "lobby");
        ChatsManager.getInstance().putGroupChat("tram@muc.chathost.example", "tram");
        idle(200);
        CalvorixApp.broadcast(lobbyUpdate);
        idle(200);
        ListAdapter drawer = ((ListView) activity.findViewById(R.id.layout_container).findViewById(android.R.id.list)).getAdapter();
        // Three items: the two group chats plus one further row.
        assertEquals(3, drawer.getCount());
        assertFalse(drawer.getItem(1).equals(drawer.getItem(2)));
    }

    /** J14: the camera tab shows the 15 most liked photos anna may see, the most liked first. */
    @Test
    public void popularPhotosTabShowsTheMostLikedPhotos() throws Exception {
        // Tab index 2 shows the popular photos grid hosted by a NearbyPhotosFragment.
        main.tab(2);
        NearbyPhotosFragment popular = main.await(NearbyPhotosFragment.class);
        List<String> ids = photos(popular, 15);
        assertEquals(15, ids.size());
        assertEquals("904_310000005", ids.get(0));
        // A further second of idling lets the first cell's image load before its URL and drawable
        // are checked.
        idle(1000);
        SafeImageView cell = (SafeImageView) popular.gridView.getChildAt(0).findViewById(R.id.iv_photo);
        assertEquals("http://images.example/media/904_310000005.jpg?s=150", cell.getImageUrl());
        assertNotNull(cell.getDrawable());
        // a footer cell bound to that recycled cell shows no photo
        popular.adapter.showLoadingFooter = true;
        View footer = popular.adapter.getView(15, popular.gridView.getChildAt(0), popular.gridView);
        assertNull(((SafeImageView) footer.findViewById(R.id.iv_photo)).getImageUrl());
    }

    /** J15: nearby photos waits for a fix, finds the places within 5 km and shows their photos. */
    @Test
    public void nearbyPhotosShowsPhotosOfPlacesAroundTheUser() throws Exception {
        main.tab(2);
        main.await(NearbyPhotosFragment.class).getView().findViewById(R.id.button_nearby_photos).performClick();
        NearbyLocationsFragment nearby = main.await(NearbyLocationsFragment.class);

        // the device gets a fix by Praça do Comércio
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The same fix is fed to both the GPS and the network provider, so the fragment receives
        // it whichever provider it listens to.
        for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
            Location here = new Location(provider);
            here.setLatitude(38.7080);
            here.setLongitude(-9.1360);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(here);
        }
        List<String> ids = photos(nearby, 5);
        assertEquals(5, ids.size());
        for (String id : ids) {
            // Each of the five ids must occur in the string of allowed ids; their order is not
            // checked.
            assertTrue(id, "901_310000004 902_310000004 909_100000001 911_100000002 916_310000004".contains(id));
        }
    }

    /** J16: popular users lists the app's users; the gender filter asks the server for women only. */
    @Test
    public void popularUsersFilterByGender() throws Exception {
        main.tab(2);
        main.await(NearbyPhotosFragment.class).getView().findViewById(R.id.button_popular_users).performClick();
        PopularUsersFragment users = main.await(PopularUsersFragment.class);
        // Without a filter, four users are listed.
        assertEquals(4, photos(users, 4).size());

        users.getView().findViewById(R.id.button_forward).performClick();
        AlertDialog genders = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the dialog picks the women-only filter; the grid then reloads to two users in
        // the asserted order.
        shadowOf(genders).clickOnItem(1);
        List<String> women = photos(users, 2);
        assertEquals(2, women.size());
        assertEquals("lena.codes", women.get(0));
        assertEquals("anna_sun", women.get(1));
    }
}
