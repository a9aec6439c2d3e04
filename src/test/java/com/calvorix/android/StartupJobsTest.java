/*
 * Drives MainActivity under Robolectric through its startup paths: offline handling, refreshing
 * the stored user, the gender picker, push registration, location reporting, developer follows,
 * the rate prompt and routing of incoming intents. Most tests seed a returning user with
 * returning() and then launch through launch() or launchAndWaitForTabs(). The activity's work
 * finishes on background threads and posts back to the main looper, so the tests poll with waitFor
 * or idle() rather than asserting at once. freshInstall resets the server and the process-wide
 * singletons before every test, so no test sees another's token, user or messages. Assertions
 * check the UI (dialogs, fragments, started intents) and, through serverUser, what the server
 * recorded.
 */
package com.calvorix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.calvorix.android.SignedInMain.post;
import static com.calvorix.android.SignedInMain.serverUser;
import static com.calvorix.android.SignedInMain.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.StoreBillingService;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.chat.XMPPChatActivity;
import com.calvorix.android.data.MessageStore;
import com.calvorix.android.domain.User;
import com.calvorix.android.domain.UserHelper;
import com.calvorix.android.fragment.ImageGridFragment2;
import com.calvorix.android.fragment.LocationFragment;
import com.calvorix.android.fragment.UserProfileFragment;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.location.LocationUtil;
import com.calvorix.android.location.MyLocationFinder;
import com.calvorix.android.location.MyLocationUpdateService;
import com.calvorix.android.util.HttpRequest;
import com.calvorix.android.util.UserStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starting the main screen as the launcher does, against the stand-in servers (stubs/start) and the
 * store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    /**
     * Set by launch() so deliver() and later lifecycle calls act on the same activity instance;
     * each launch replaces both fields.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Runs before each test. It asks the server to reset, then nulls the static instance field of
     * three singletons so the next getInstance builds a new one instead of reusing the previous
     * test's token, cached user or purchases.
     */
    @Before
    public void freshInstall() throws Exception {
        post("reset", new HashMap<String, String>());
        for (Class<?> c : Arrays.<Class<?>>asList(UserStore.class, InstagramManager.class, BillingManager.class)) {
            // Throws NoSuchFieldException if a listed class has no field of that name, which fails
            // every test at setup.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null target is what Field.set takes for a static field.
            instance.set(null, null);
        }
        // Clears the remaining shared state (stored messages, the chat manager, the static
        // Instagram id) and then prepares and binds the billing store, so each test starts like a
        // fresh install.
        MessageStore.clear();
        ChatsManager.clearInstance();
        CalvorixApp.instagramId = null;
        StoreBillingService.setOwned();
        SignedInMain.bindStore();
    }

    /** A returning user: token and user record stored by an earlier sign-in. */
    private static UserStore returning(String token, String id, String username, String gender) throws Exception {
        // Leaves what an earlier sign-in would have left: the token and gender in UserStore, and a
        // minimal user with only id and username cached in InstagramManager. An empty gender
        // string is how firstStartAsksTheGenderAndSavesIt gets the picker to show.
        UserStore store = UserStore.getInstance(RuntimeEnvironment.getApplication());
        store.setToken(token);
        store.setGender(gender);
        // Marked done so the rating prompt stays out of tests that are not about it;
        // ratePromptComesOnTheFifthStart clears it again.
        store.setRateDone(true);
        InstagramManager.getInstance().cacheUser(new JSONObject().put("id", id).put("username", username));
        return store;
    }

    /**
     * Sleeps in 50 ms steps and drains the main looper after each step, so results that background
     * threads posted get run. Integer division means a value below 50 does nothing, and idle(100)
     * gives two rounds.
     */
    private static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MainActivity launch(Intent intent) {
        // setup() runs create, start, resume and visible, so the activity is already on screen
        // when this returns.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    private MainActivity launchAndWaitForTabs() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The tabs count as built once pagerAdapter is set; offlineFirstStartExplainsAndCloses
        // asserts that it stays null.
        waitFor("tabs", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return activity.pagerAdapter != null;
            }
        });
        return activity;
    }

    /** Waits for a fragment of that class with a view that passes the check. */
    private <T extends Fragment> T shown(final Class<T> type, final FragmentCheck check) throws Exception {
        // found is not cleared between polls, so the first matching fragment seen is the one
        // returned. A fragment must already have a view, because the check reads text from it.
        final ArrayList<T> found = new ArrayList<T>();
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() throws Exception {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null && check.ok(f)) {
                        found.add(type.cast(f));
                    }
                }
                return !found.isEmpty();
            }
        });
        return found.get(0);
    }

    /**
     * Condition that shown() applies to each fragment of the wanted class once that fragment has a
     * view.
     */
    interface FragmentCheck {
        boolean ok(Fragment f);
    }

    /**
     * Passes when any text collected by texts() under the fragment's view equals this string
     * exactly.
     */
    private static FragmentCheck showing(final String text) {
        return new FragmentCheck() {
            public boolean ok(Fragment f) {
                return texts(f.getView()).contains(text);
            }
        };
    }

    /**
     * Passes when the User stored under extra_user in the fragment's arguments has this full name.
     */
    private static FragmentCheck ofUser(final String fullName) {
        return new FragmentCheck() {
            public boolean ok(Fragment f) {
                return fullName.equals(((User) f.getArguments().getSerializable("extra_user")).getFullName());
            }
        };
    }

    /** Hands an intent to the running main screen the way the system does. */
    private void deliver(Intent intent) throws Exception {
        // Pausing first matches how a running activity receives onNewIntent. The 100 ms idle lets
        // the routing that was posted to the main looper run.
        controller.pause().newIntent(intent).resume();
        idle(100);
    }

    /**
     * Depth-first walk that lists texts in child order. Any TextView, including subclasses such as
     * buttons and edit fields, is taken as a leaf, and views that are neither add nothing.
     */
    private static ArrayList<String> texts(View view) {
        ArrayList<String> out = new ArrayList<String>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static String message(AlertDialog dialog) {
        // Reads the dialog's message through the framework's message id.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connectivity checks see no network.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** J2: offline and never signed in, the start shows "no internet" and closes with it. */
    @Test
    public void offlineFirstStartExplainsAndCloses() throws Exception {
        // There is no returning() call, so no token is stored. The start must stop at the
        // no-internet dialog without building tabs, and the positive button must finish the
        // activity.
        offline();
        launch(new Intent(Intent.ACTION_MAIN));
        idle(200);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_internet), message(dialog));
        assertNull(activity.pagerAdapter);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
    }

    /** J2: offline but signed in, the start goes on and warns a few seconds later. */
    @Test
    public void offlineReturningStartWarnsAndStaysOpen() throws Exception {
        // With a token stored, the start goes on while offline. The test waits for any dialog,
        // then checks it is the weak-connection warning and that the activity keeps running.
        returning("310000004.stub.anna", "310000004", "anna_sun", "f");
        offline();
        launch(new Intent(Intent.ACTION_MAIN));
        waitFor("warning", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertEquals(activity.getString(R.string.ih_no_or_weak_connection_warning), message(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(activity.isFinishing());
    }

    /** J3: a stored token refreshes the own user from Instagram before the tabs are built from it. */
    @Test
    public void returningUserIsRefreshedBeforeTheTabs() throws Exception {
        returning("310000004.stub.anna", "310000004", "anna_sun", "f");
        launchAndWaitForTabs();

        // The cached user held only an id and a username, so a full name here can only have come
        // from the refresh. Both the in-memory user and the stored JSON must carry it.
        assertEquals("Anna Sommer", InstagramManager.getInstance().getCurrentUser(activity).getFullName());
        assertEquals("Anna Sommer", UserStore.getInstance(activity).getUserJson().getString("full_name"));
        assertEquals(View.VISIBLE, activity.getTabWidget().getVisibility());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        shown(UserProfileFragment.class, ofUser("Anna Sommer"));
    }

    /** J4: without a stored gender the picker shows; the choice ends up on the server. */
    @Test
    public void firstStartAsksTheGenderAndSavesIt() throws Exception {
        returning("310000004.stub.anna", "310000004", "anna_sun", "");
        launchAndWaitForTabs();

        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        // The first list item is the male label, so clickOnItem(0) below chooses "m".
        assertEquals(activity.getString(R.string.male), picker.getListView().getAdapter().getItem(0).toString());
        // the server's gender was taken over while the picker was open
        assertEquals("f", UserStore.getInstance(activity).getGender());
        assertEquals("f", InstagramManager.getInstance().getSelfUser().getGender());

        shadowOf(picker).clickOnItem(0);
        // The server's gender goes from "f" to "m" once the choice has been posted.
        waitFor("gender on the server", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "m".equals(serverUser("310000004").getString("gender"));
            }
        });
        assertEquals("m", UserStore.getInstance(activity).getGender());
    }

    /** J5: with Play services found, the start registers for push and the server knows the device. */
    @Test
    public void startRegistersTheDeviceForPush() throws Exception {
        returning("310000004.stub.anna", "310000004", "anna_sun", "f");
        // The count is 0 after the reset, so reaching exactly 1 shows a single registration from
        // this start.
        assertEquals(0, InstagramManager.getInstance().getGcmCount("310000004"));
        launch(new Intent(Intent.ACTION_MAIN));

        waitFor("push registration", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return InstagramManager.getInstance().getGcmCount("310000004") == 1;
            }
        });
    }

    /** J6: the start launches the location service, which reports the found place to the server. */
    @Test
    public void startReportsMyLocation() throws Exception {
        returning("310000004.stub.anna", "310000004", "anna_sun", "f");
        launchAndWaitForTabs();
        Intent started;
        // Takes started-service intents in order until the location service comes up; a null means
        // the queue ran out without it.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("location service not started", started);
        } while (started.getComponent() == null
                || !MyLocationUpdateService.class.getName().equals(started.getComponent().getClassName()));

        // Only create() is run. The location reaches the service through the shadow location
        // manager rather than through a start command.
        final ServiceController<MyLocationUpdateService> service =
                Robolectric.buildService(MyLocationUpdateService.class, started).create();
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Uses the provider that the app's own criteria pick among the enabled ones.
        Location fix = new Location(lm.getBestProvider(LocationUtil.criteria, true));
        fix.setLatitude(41.1457);
        fix.setLongitude(-8.6109);
        shadowOf(lm).simulateLocation(fix);

        waitFor("location on the server", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return serverUser("310000004").getDouble("lat") == 41.1457;
            }
        });
        assertEquals(-8.6109, serverUser("310000004").getDouble("lon"), 0);
        // After the report, the service must stop itself.
        waitFor("service stopped", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });
    }

    /** J6: with no live fix and no cached one, the finder gives up at its timeout and the service stops. */
    @Test
    public void locationServiceStopsWithoutAnyFix() throws Exception {
        // The finder is started directly on a service that was built but not created, with no fix
        // simulated and nothing cached, so it can only time out.
        final MyLocationUpdateService service = Robolectric.buildService(MyLocationUpdateService.class).get();
        new MyLocationFinder(service, service, 0).start();
        waitFor("service stopped", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return shadowOf(service).isStoppedBySelf();
            }
        });
    }

    /** J7: the first start follows the news account, and the first developer when the server asks. */
    @Test
    public void firstStartFollowsTheDeveloperAccounts() throws Exception {
        HashMap<String, String> extraDev = new HashMap<String, String>();
        extraDev.put("is_add_extra_dev", "1");
        // The flag is set on the server before launch so that this start reads it.
        post("settings", extraDev);
        returning("310000005.stub.marco", "310000005", "marco.photo", "m");
        launchAndWaitForTabs();

        final ArrayList<String> follows = new ArrayList<String>();
        waitFor("follows on the server", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                follows.clear();
                // Reads the follow list straight from the API with the user's token and rebuilds
                // the list on each poll.
                JSONArray data = new JSONObject(new HttpRequest(
                        "https://api.instagram.com/v1/users/self/follows?access_token=310000005.stub.marco").getString())
                        .getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    follows.add(data.getJSONObject(i).getString("id"));
                }
                return follows.contains("100000001");
            }
        });
        // One developer id must be followed and another not, and the misc preferences must record
        // the following_dev2 key.
        assertTrue(follows.contains("100000003"));
        assertFalse(follows.contains("100000002"));
        assertTrue(activity.getSharedPreferences("misc", Context.MODE_PRIVATE).contains("following_dev2"));
    }

    /** J8: every fifth online start asks for a rating until answered; "rate" opens the store. */
    @Test
    public void ratePromptComesOnTheFifthStart() throws Exception {
        UserStore store = returning("310000004.stub.anna", "310000004", "anna_sun", "f");
        // Three counted starts make the launch below the fourth, which must not prompt; tearing
        // that activity down and launching again makes the fifth.
        store.setRateDone(false);
        for (int i = 0; i < 3; i++) {
            store.incrementRateCounter();
        }
        launchAndWaitForTabs();
        assertNull("no prompt on the fourth start", ShadowAlertDialog.getLatestAlertDialog());
        // Full teardown, so the next launch is a new activity and counts as another start.
        controller.pause().stop().destroy();

        launchAndWaitForTabs();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertNotNull(prompt.findViewById(R.id.neverAskCheckbox));
        // The positive button must open the store page for the app's package and mark rating done
        // on the same UserStore object.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.calvorix.android"), market.getData());
        assertTrue(store.isRateDone());
    }

    /** J9: links, SELECT_USER_ACTION and a notification's user id are routed from the main screen. */
    @Test
    public void intentsAreRoutedToTheirScreens() throws Exception {
        returning("310000004.stub.anna", "310000004", "anna_sun", "f");
        launchAndWaitForTabs();

        // Each deliver() routes one intent. The test then checks which fragment is shown and the
        // fragment id the activity reports.
        deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("ih_hashtag://#sunset")));
        Fragment tag = shown(ImageGridFragment2.class, showing("#sunset"));
        // The id argument holds the hashtag without its leading #.
        assertEquals("sunset", tag.getArguments().getString("extra_iid"));
        assertEquals(6, activity.getCurrentFragmentId());

        User marco = UserHelper.mapIGUser(new JSONObject().put("id", "310000005").put("username", "marco.photo")
                .put("full_name", "Marco Rossi"));
        deliver(new Intent("SELECT_USER_ACTION").putExtra("extra_user", marco));
        shown(UserProfileFragment.class, ofUser("Marco Rossi"));
        assertEquals(2, activity.getCurrentFragmentId());

        // The same action carrying a location id instead of a user opens the location screen.
        deliver(new Intent("SELECT_USER_ACTION").putExtra("location_id", "4410003")
                .putExtra("location_name", "Ribeira, Porto"));
        shown(LocationFragment.class, showing("Ribeira, Porto"));
        assertEquals(12, activity.getCurrentFragmentId());

        // Cleared so the next started activity read is the chat. An intent with no action but with
        // a user id opens the chat activity rather than a fragment.
        shadowOf(activity).clearNextStartedActivities();
        deliver(new Intent().putExtra("extra_user_id", "100000002").putExtra("extra_user_name", "lena.codes"));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(XMPPChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100000002", chat.getStringExtra("extra_user_id"));
    }
}
