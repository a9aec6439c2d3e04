/*
 * Drives the settings tab of MainActivity under Robolectric while signed in as the user with id
 * ANNA. The tests click its rows and check the boxes, dialogs, toasts, started intents, UserStore
 * values and the server-side user that follow. Each test starts from signIn, which resets the
 * server through SignedInMain, empties the message and chat stores, seeds UserStore and the cached
 * profile, and binds the billing store. resetStore runs inside signIn and again after each test,
 * so a running activity is torn down and BillingManager starts empty. openSettings must run before
 * click, checked and text, which read the view it finds, and asynchronous work is awaited by loops
 * that sleep and drain the main looper.
 */
package com.calvorix.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.StoreBillingService;
import com.calvorix.android.CalvorixApp;
import com.calvorix.android.MainActivity;
import com.calvorix.android.R;
import com.calvorix.android.SignedInMain;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.chat.XMPPChatActivity;
import com.calvorix.android.data.MessageStore;
import com.calvorix.android.imagecache.DiskCache;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.UserStore;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings tab of the signed-in main screen (anna_sun) against the stand-in servers
 * (stubs/start) and the store stand-in, which sells nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Id of the signed-in user: signIn caches a profile with this id, and the server-side checks
     * look the user up by it.
     */
    private static final String ANNA = "310000004";

    /**
     * Set by openSettings; resetStore tears it down and nulls it, so a test that destroys it
     * itself must also null it, as the back-button test does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Root view of the SettingsFragment, null until openSettings finds it; every row helper reads
     * from it.
     */
    private View settings;

    @Before
    public void signIn() throws Exception {
        // Posts a reset to the server before any local state is seeded.
        SignedInMain.post("reset", new HashMap<String, String>());
        // Running the @After method here as well means each test also starts with nothing owned
        // and no BillingManager instance, not only ends that way.
        resetStore();
        MessageStore.clear();
        ChatsManager.clearInstance();

        // These values are what the checkboxes show at start: female chosen, notifications,
        // vibrate and sound on, encryption off; the toggle and gender tests assert exactly this
        // starting state.
        UserStore store = UserStore.getInstance(RuntimeEnvironment.getApplication());
        store.setToken("310000004.stub.anna");
        store.setGender("f");
        store.setRateDone(true);
        store.setNotificationsEnabled(Boolean.TRUE);
        store.setVibrateEnabled(true);
        store.setSoundEnabled(true);
        store.setEncryptionEnabled(false);
        // Caches the own profile with only an id and a username; the share test overwrites it with
        // one that also has a picture.
        InstagramManager.getInstance().cacheUser(new JSONObject().put("id", ANNA).put("username", "anna_sun"));
        // A static field, so a value set by an earlier test, as SignInTest does, would otherwise
        // carry over.
        CalvorixApp.instagramId = null;

        SignedInMain.bindStore();
    }

    /** Nothing owned, and BillingManager (a singleton that outlives the test) forgets what it was told. */
    @After
    public void resetStore() throws Exception {
        // Pause, stop and destroy follow the lifecycle order; nulling the field keeps a later call
        // from destroying the same activity twice.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        // Called with no arguments, the store reports nothing owned.
        StoreBillingService.setOwned();
        // BillingManager keeps its singleton in the private static field instance; setting it to
        // null by reflection keeps purchases queried in one test, such as the no-ads subscription,
        // from reaching the next.
        Field billing = BillingManager.class.getDeclaredField("instance");
        billing.setAccessible(true);
        billing.set(null, null);
    }

    /**
     * Sleeps in 50 ms steps and drains the main looper after each, so background threads get real
     * time and their posted results run; ms is divided by 50, so idle(100) makes two passes and
     * anything under 50 makes none.
     */
    static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the main screen and waits for the settings tab's view. */
    private void openSettings() throws Exception {
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Polls up to 300 times at 50 ms, about 15 seconds, until a SettingsFragment with a built
        // view turns up; the fragment list is checked for null because it can be null before any
        // fragment is added.
        for (int i = 0; i < 300 && settings == null; i++) {
            idle(50);
            if (activity.getSupportFragmentManager().getFragments() != null) {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof SettingsFragment && f.getView() != null) {
                        settings = f.getView();
                    }
                }
            }
        }
        assertNotNull("settings tab not built", settings);
    }

    private void click(int rowId) throws Exception {
        settings.findViewById(rowId).performClick();
        // Each click is followed by 100 ms of idling so dialogs, toasts and store updates posted
        // to the looper are in place before the assertions.
        idle(100);
    }

    private boolean checked(int checkboxId) {
        return ((CheckBox) settings.findViewById(checkboxId)).isChecked();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // Takes the most recent dialog, so a click that opened none ends in an exception here, and
        // assertTrue catches one that is already dismissed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void confirm() throws Exception {
        // Presses the positive button of the latest dialog, then idles so the action it starts can
        // run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** J31: each toggle row flips its box and the setting the notifications and chat read. */
    @Test
    public void toggleRowsStoreTheirSettings() throws Exception {
        openSettings();
        UserStore store = UserStore.getInstance(activity);
        assertTrue(checked(R.id.notifications_checkbox));
        assertFalse(checked(R.id.encryption_checkbox));

        // One click on each row; each row flips only its own box, so the three that start on go
        // off and encryption goes on.
        click(R.id.settings_notifications_row);
        click(R.id.settings_vibrate_row);
        click(R.id.settings_sound_row);
        click(R.id.settings_encryption2_row);
        assertFalse(checked(R.id.notifications_checkbox));
        assertFalse(checked(R.id.vibrate_checkbox));
        assertFalse(checked(R.id.sound_checkbox));
        assertTrue(checked(R.id.encryption_checkbox));
        // The same values must have reached UserStore, not just the checkboxes.
        assertFalse(store.isNotificationsEnabled());
        assertFalse(store.isVibrateEnabled());
        assertFalse(store.isSoundEnabled());
        assertTrue(store.isEncryptionEnabled());
    }

    /** J32: the gender rows act as a radio pair; the choice is stored and reaches the server. */
    @Test
    public void genderRowSavesTheChoiceOnTheServer() throws Exception {
        openSettings();
        assertTrue(checked(R.id.female_checkbox));
        assertFalse(checked(R.id.male_checkbox));

        // Choosing male must also uncheck female, as the two rows form a radio pair.
        click(R.id.settings_male_row);
        assertTrue(checked(R.id.male_checkbox));
        assertFalse(checked(R.id.female_checkbox));
        assertEquals("m", UserStore.getInstance(activity).getGender());
        // The server update is asynchronous: polls up to 100 times at 100 ms, about 10 seconds,
        // and the assertion after the loop gives the clear failure.
        for (int i = 0; i < 100 && !SignedInMain.serverUser(ANNA).getString("gender").equals("m"); i++) {
            idle(100);
        }
        assertEquals("m", SignedInMain.serverUser(ANNA).getString("gender"));
    }

    /** J33: about shows the app's message; clearing messages and the photo cache deletes them after a yes. */
    @Test
    public void aboutAndClearRowsActAfterConfirming() throws Exception {
        openSettings();
        click(R.id.settings_about_row);
        assertEquals(activity.getString(2131165328), dialogMessage());
        // The about dialog is closed with its positive button before the next row is tried.
        confirm();

        // A chat with one stored message gives the clear something to delete; the unique id uses
        // nanoTime so it differs on each run.
        ChatsManager.getInstance().putChat("100000002", "lena.codes", null);
        ChatMessage message = new ChatMessage();
        message.deviceId = "100000002";
        message.uniqueId = "m-" + System.nanoTime();
        message.text = "hello anna";
        ChatsManager.getInstance().getChat("100000002").sendMessage(message, false);
        // Proves the message was stored before the clear, so the later zero count means it was
        // deleted.
        assertEquals(1, ChatsManager.getInstance().getChat("100000002").loadMessages(10).size());
        click(R.id.settings_clear_all_messages_row);
        assertEquals(activity.getString(R.string.clear_all_messages_description), dialogMessage());
        confirm();
        // Deletion runs in the background: polls up to 60 times at 50 ms.
        for (int i = 0; i < 60 && ChatsManager.getInstance().getChat("100000002").loadMessages(10).size() > 0; i++) {
            idle(50);
        }
        assertEquals(0, ChatsManager.getInstance().getChat("100000002").loadMessages(10).size());

        // Creates the images cache directory with one file in it; the test then waits for the
        // whole directory, not just the file, to be gone.
        File images = DiskCache.getDiskCacheDir(activity, "images");
        images.mkdirs();
        new File(images, "p_photo").createNewFile();
        click(R.id.settings_clear_cache_row);
        confirm();
        // The toast is shown right after the yes, before the deletion finishes.
        assertEquals(activity.getString(R.string.clearing_cache), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 60 && images.exists(); i++) {
            idle(50);
        }
        assertFalse(images.exists());
    }

    /** J33: the share row builds the promo card from the own profile and shares it with the app link. */
    @Test
    public void shareRowSharesThePromoCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openSettings();
        // a profile with no full name, bio or website
        InstagramManager.getInstance().cacheUser(new JSONObject().put("id", ANNA).put("username", "anna_sun")
                .put("profile_picture", "http://images.example/profiles/profile_310000004.jpg"));
        click(R.id.settings_share_row);
        AlertDialog card = null;
        // The card is told from other dialogs by its username field; polls up to 100 times at 100
        // ms for a showing dialog that has one.
        for (int i = 0; i < 100 && card == null; i++) {
            idle(100);
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest.isShowing() && latest.findViewById(R.id.usernameTextView) != null) {
                card = latest;
            }
        }
        assertNotNull("no promo card", card);
        // The card is built from the profile cached just above: the username with an @ in front,
        // and empty full name and website fields since the profile has neither.
        assertEquals("@anna_sun", ((TextView) card.findViewById(R.id.usernameTextView)).getText().toString());
        assertEquals("", ((TextView) card.findViewById(R.id.fullnameTextView)).getText().toString());
        assertEquals("", ((TextView) card.findViewById(R.id.websiteTextView)).getText().toString());

        card.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        // The positive button shares: the next started activity is a chooser wrapping an
        // ACTION_SEND intent whose text ends with a space and the app link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://app.example"));
    }

    /** J34: the no-ads row offers the subscription; the store completes no sale, so ads stay on. */
    @Test
    public void removeAdsRowCannotBuyFromAStoreThatSellsNothing() throws Exception {
        openSettings();
        assertEquals(activity.getString(R.string.with_ads), text(R.id.no_ads_summary));

        // The store sells nothing, so the purchase attempt ends in the error dialog rather than a
        // sale, and the summary still says with ads.
        click(R.id.settings_ads_row);
        assertEquals(activity.getString(R.string.something_went_wrong), dialogMessage());
        assertEquals(activity.getString(R.string.with_ads), text(R.id.no_ads_summary));
        // No purchase is recorded on the server user either.
        assertEquals(0, SignedInMain.serverUser(ANNA).getJSONArray("purchases").length());
    }

    /** J35: extras the store reports as owned show as purchased, and the row says so instead of selling. */
    @Test
    public void extrasRowShowsOwnedExtras() throws Exception {
        // Set before openSettings so the tab sees the extras as owned when it is built.
        StoreBillingService.setOwned("extras");
        openSettings();
        assertEquals(activity.getString(R.string.purchased), text(R.id.extras_summary));

        click(R.id.settings_extras_row);
        // Clicking an owned row shows the purchased text, a space, a newline and a link, instead
        // of starting a purchase.
        assertEquals(activity.getString(R.string.purchased) + " \nhttp://messenger.example", dialogMessage());
    }

    /** J36: a chat screen shows a banner, unless the store reports the no-ads subscription. */
    @Test
    public void chatShowsABannerOnlyWithoutNoAds() throws Exception {
        // Opens a chat screen directly, without openSettings, for the user with id 100000002.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XMPPChatActivity.class)
                .putExtra("extra_user_id", "100000002").putExtra("extra_user_name", "lena.codes");
        XMPPChatActivity chat = Robolectric.buildActivity(XMPPChatActivity.class, intent).setup().get();
        idle(500);
        ViewGroup ads = (ViewGroup) chat.getCurrentFragment().getView().findViewById(R.id.ad_container);
        // Without the subscription the ad container is visible and its first child is an AdView.
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertTrue(ads.getChildAt(0) instanceof AdView);

        // BillingManager does not learn of the new ownership by itself: queryPurchases gets the
        // store's binder wrapped as the billing interface, and only then is a second chat screen
        // built.
        StoreBillingService.setOwned("no_ads_subscription_2");
        BillingManager.getInstance().queryPurchases(
                IInAppBillingService.Stub.asInterface(new StoreBillingService().onBind(new Intent())));
        chat = Robolectric.buildActivity(XMPPChatActivity.class, intent).setup().get();
        idle(500);
        ads = (ViewGroup) chat.getCurrentFragment().getView().findViewById(R.id.ad_container);
        // With the subscription the container is hidden and holds no ad view at all.
        assertEquals(View.GONE, ads.getVisibility());
        assertEquals(0, ads.getChildCount());
    }

    /** J10: logging out says so and loads the logout page, which forgets the token and closes the app; the next start signs in. */
    @Test
    public void logoutRowLogsOutAndTheNextStartSignsIn() throws Exception {
        openSettings();
        click(R.id.settings_logout_row);
        assertEquals(activity.getString(R.string.are_you_sure_to_logout), dialogMessage());
        confirm();
        idle(500);
        assertEquals(activity.getString(R.string.logged_out2), ShadowToast.getTextOfLatestToast());
        // The logout page opens in a dialog's WebView; its last loaded URL shows which page was
        // requested.
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.oauth_webview);
        assertEquals("https://instagram.com/accounts/logout/", shadowOf(page).getLastLoadedUrl());
        // the WebView's events: the logout page starts, then the page it redirects to is done
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://instagram.com/accounts/logout/", null);
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://instagram.com/");
        // Only after the finish callback and 200 ms of idling are the token gone and the activity
        // finishing.
        idle(200);
        assertNull(UserStore.getInstance(activity).getToken());
        assertTrue(activity.isFinishing());

        // The old activity is torn down and a new one built with no token, which opens the sign-in
        // page in a fresh dialog's WebView.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        WebView signIn = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.oauth_webview);
        assertTrue(shadowOf(signIn).getLastLoadedUrl().startsWith("https://instagram.com/oauth/authorize/"));
    }

    /** J11: back on the first tab closes the app; the chats are kept on disk and the screen lets go. */
    @Test
    public void backOnFirstTabExitsAndKeepsTheChats() throws Exception {
        openSettings();
        ChatsManager.getInstance().putChat("100000002", "lena.codes", null);

        // Back on the first tab finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Pause and stop, then a second of idling before destroy so work started on the way out
        // can finish.
        controller.pause().stop();
        idle(1000);
        controller.destroy();
        // Nulled so resetStore does not destroy it a second time.
        controller = null;
        // Once destroyed, MainActivity's static instance is cleared.
        assertNull(MainActivity.getInstance());

        // The chat put before leaving is still found afterwards.
        assertNotNull(ChatsManager.getInstance().getChat("100000002"));
    }
}
