/*
 * Main screen of the app: onCreate binds the Play billing service, checks connectivity, and then
 * either starts Instagram login or fetches the signed-in user. The UI is built later, from the
 * startup callbacks: updateMyselfFromIH calls onPostCreate when a gender is stored, or shows the
 * gender picker and fetches again. onNewIntent stores navigation intents in pendingIntent, and
 * onResume consumes them by opening a profile, location photos or hashtag photos in the current
 * tab. A static instance field exposes the live activity, and onDestroy releases receivers,
 * billing and shared caches.
 */
package com.calvorix.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.crashlytics.android.Crashlytics;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.data.MessageStore;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.chat.ChatItemClickListener;
import com.calvorix.android.chat.SectionedChatListAdapter;
import com.calvorix.android.chat.ChatListItemClickListener;
import com.calvorix.android.chat.ChatListPopup;
import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.chat.XMPPChatActivity;
import com.calvorix.android.chat.XMPPService;
import com.calvorix.android.domain.Hashtag;
import com.calvorix.android.domain.User;
import com.calvorix.android.fragment.SettingsHelper;
import com.calvorix.android.fragment.follows.ContactsModel;
import com.calvorix.android.imagecache.PhotoFeed;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.location.MyLocationUpdateService;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.NetworkUtil;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.AlertDialogBuilder;
import com.calvorix.android.widget.AutoDismissDialog;
import com.calvorix.android.widget.MessageDialog;
import com.calvorix.android.widget.RateDialog;
import com.viewpagerindicator.CustomTabPageIndicator;

import java.util.ArrayList;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class MainActivity extends BaseActivity {


    Handler handler = new AuthResponseHandler(this);
    private Intent pendingIntent;
    /**
     * Static reference to the live activity, read by getInstance; set in onCreate, onStart and
     * onResume and nulled in onDestroy, so callers must handle null.
     */
    static MainActivity instance;
    /**
     * Static so the same object is registered in onCreate, only when login is needed, and
     * unregistered in onDestroy, where the call is wrapped in try because it may never have been
     * registered.
     */
    private static BroadcastReceiver loginFailedReceiver = new LoginFailedReceiver();
    /**
     * Recreated and registered for SELECT_USER_ACTION in each onResume; onPause unregisters it,
     * detaches it and nulls it.
     */
    private FragmentStateReceiver selectUserReceiver;

    /**
     * Not assigned anywhere in this class; onDestroy unbinds only when it is non-null, and
     * getBillingService may return null.
     */
    IInAppBillingService billingService;
    private ServiceConnection serviceConnection = new BillingServiceConnection(this);

    protected SectionedChatListAdapter chatAdapter;
    private View tabWidget;
    private ViewPager viewPager;
    /**
     * Created in addViewToScreen, so it stays null if startup ends early; onDestroy checks it for
     * null before clearing tabs.
     */
    MainPagerAdapter pagerAdapter;

    /**
     * Null until addViewToScreen attaches it, which is why onBackPressed, onNewIntent and onPause
     * check it before use.
     */
    MenuDrawer menuDrawer;

    /**
     * Used only to register logoutReceiver in onCreate.
     */
    private final IntentFilter exitFilter = new IntentFilter("com.calvorix.android.ACTION_EXIT");
    private final BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

    /**
     * Reused while visible; startIndeterminateProgress creates a new one only when none exists or
     * the previous one is hidden.
     */
    AutoDismissDialog progressDialog;
    private BroadcastReceiver finishReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.registerTag("MainActivity");
        AppLog.info("MainActivity", "onCreate()");

        super.onCreate(savedInstanceState);

        Crashlytics.start(this);

        instance = this;

        Analytics.startSession(this);
        CalvorixApp.onMainCreated();

        // Billing binding is best-effort: any exception is logged and startup continues with
        // billingService left unset.
        try {
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            // Setting the package makes this an explicit intent aimed at the Play Store app, which
            // bindService requires on Android 5.0 and later.
            serviceIntent.setPackage("com.android.vending");
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            AppLog.logException("MainActivity", "", e);
        }

        CalvorixApp.registerLocalReceiver(logoutReceiver, exitFilter);

        // Offline with no stored Instagram id there is nothing to show, so an error dialog
        // finishes the activity when dismissed. Offline with an id, startup continues and only a
        // network warning is scheduled.
        if (!NetworkUtil.isConnected(this)) {
            if (!InstagramManager.loadInstagramId(getApplicationContext())) {
                showErrorAndExit(getString(R.string.no_internet));
                return;
            } else {
                showNoOrWeakNetworkConnectionWarning();
            }
        }

        // The id is loaded again here, which also covers the online case; without it, login starts
        // and loginFailedReceiver listens for the "login_failed" broadcast.
        if (!InstagramManager.loadInstagramId(getApplicationContext())) {
            AppLog.info("MainActivity", "No access token detected.  Do instagram auth..");
            CalvorixApp.registerLocalReceiver(loginFailedReceiver, new IntentFilter("login_failed"));
            InstagramManager.getInstance().login(this);

        } else {
            // With an id, the user fetch drives the rest of startup through its listeners.
            updateMyselfFromIG();
            InstagramManager.getInstance().refreshProfilePic();
        }

    }

    /**
     * Second half of startup, called from updateMyselfFromIH once a gender is stored. It starts
     * the location and XMPP services, builds the UI, and then passes the launch intent to
     * onNewIntent.
     */
    final void onPostCreate() {


        startService(new Intent(this, MyLocationUpdateService.class));
        XMPPService.startXMPPService(this, 5);

        // Must run before the launch intent is handled below, because onNewIntent closes
        // menuDrawer and the stored intent later needs pagerAdapter.
        addViewToScreen();

        // manually consume the launch intent
        onNewIntent(getIntent());


        SettingsHelper.followDevelopers(false);
    }

    /**
     * Fetches the signed-in user by CalvorixApp.instagramId; on failure, InstagramErrorListener
     * falls through to updateMyselfFromIH.
     */
    private void updateMyselfFromIG() {
        InstagramManager.fetchUserAsync(this, CalvorixApp.instagramId,
                new IgUserResponseListener(this), new InstagramErrorListener(this));
    }

    /**
     * Runs after the Instagram fetch (success or failure) and after a new login. With no stored
     * gender, the modal picker is shown before the second fetch, and onPostCreate is left to that path.
     */
    final void updateMyselfFromIH() {
        // Gender is read from the app-wide UserStore; an empty or missing value sends startup down
        // the picker path.
        if (StringUtils.isNotEmpty(UserStore.getInstance(CalvorixApp.app).getGender())) {
            onPostCreate();
        } else {
            // The picker is not awaited: show returns at once and the second fetch starts
            // immediately, while GenderClickListener saves the choice whenever the user picks.
            showGenderSelectDialog(this);
            InstagramManager.fetchUserByIdAsync(this, CalvorixApp.instagramId,
                    new IhUserResponseListener(this), new IhUserErrorListener(this));
        }
    }


    /**
     * Inflates the pager layout as the content of a left-side MenuDrawer. The pager ids are looked
     * up only after menuDrawer.setContentView has placed that layout in the activity.
     */
    private void addViewToScreen() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View pagerView = inflater.inflate(R.layout.main_activity2, null);

        menuDrawer = MenuDrawer.attach(this, 0, Position.LEFT);
        menuDrawer.setContentView(pagerView);

        // The titles view is the CustomTabPageIndicator cast below; getTabWidget exposes it.
        tabWidget = findViewById(R.id.titles);

        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

        addTabs();
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter.setViewPager(viewPager);

        CustomTabPageIndicator titleIndicator = (CustomTabPageIndicator) tabWidget;
        titleIndicator.setViewPager(viewPager);
        titleIndicator.setOnPageChangeListener(new PageChangeListener(this));

        // Starts on the news feed tab, which is both the first tab added and the tab with id 0.
        pagerAdapter.setCurrentTab(0);

        addSlidingMenuDrawer();

        new RateDialog().show(this);

        AppLog.info("MainActivity", "debugx addViewToScreen()");
    }

    /**
     * Builds the drawer's menu view: a sectioned chat list backed by chatAdapter, with the
     * no_chats view handed to the adapter, plus a wide handle that toggles the drawer.
     */
    private void addSlidingMenuDrawer() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View drawer = inflater.inflate(R.layout.all_convos2, null);

        ChatListItemClickListener chatListItemClickListener = new ChatListItemClickListener(null, null);
        ChatItemClickListener chatItemClickListener = new ChatItemClickListener(null, null);

        ListView chatListView = (ListView) drawer.findViewById(android.R.id.list);
        TextView noChats = (TextView) drawer.findViewById(R.id.no_chats);

        chatAdapter = new SectionedChatListAdapter(this,
                chatListItemClickListener, chatItemClickListener, noChats);
        // chatAdapter is kept in a field so onDestroy can call unregisterReceivers on it.
        chatAdapter.loadData();


        chatListView.setAdapter(chatAdapter);


        ViewGroup contentView = (ViewGroup) drawer.findViewById(R.id.layout_container);
        View tabHandle = contentView.findViewById(R.id.wide_handle);
        tabHandle.setOnClickListener(new DrawerToggleClickListener(this));

        menuDrawer.setMenuView(drawer);

    }

    /**
     * Adds five tabs in display order with ids 0, 9, 1, 2 and 10. The id, not the position, is
     * what the show methods pass to updateTabFragment; for example, the camera tab is third in
     * order but has id 1.
     */
    private void addTabs() {

        TabEntry tab = new TabEntry();
        tab.layoutResId = R.layout.news_feed_fragment;
        tab.id = 0;
        pagerAdapter.addTab(tab);

        tab = new TabEntry();
        tab.layoutResId = R.layout.fsmenu_fragment;
        tab.id = 9;
        pagerAdapter.addTab(tab);

        tab = new TabEntry();
        tab.layoutResId = R.layout.camera_fragment;
        tab.id = 1;
        // Only the camera and profile tabs get arguments; the others leave them unset.
        tab.arguments = new Bundle();
        tab.arguments.putString("extra_title", getString(R.string.camera));
        pagerAdapter.addTab(tab);

        tab = new TabEntry();
        tab.layoutResId = R.layout.profile_fragment;
        tab.id = 2;

        // The current user is read once, when the tabs are built, and stored in the profile tab's
        // arguments under extra_user.
        User user = InstagramManager.getInstance().getCurrentUser(CalvorixApp.app);

        tab.arguments = new Bundle();
        tab.arguments.putSerializable("extra_user", user);
        pagerAdapter.addTab(tab);

        tab = new TabEntry();
        tab.layoutResId = R.layout.settings_fragment;
        tab.id = 10;
        pagerAdapter.addTab(tab);
    }

    /**
     * Assumes addViewToScreen has already created menuDrawer.
     */
    public void showChatListMenu() {
        menuDrawer.openMenu(true);
    }


    @Override
    public void onBackPressed() {
        AppLog.info("MainActivity", "back was pressed in main2");

        // Back first closes the chat popup, then an open drawer, then lets the pager pop
        // its own stack, and only then falls back to the default.
        if (ChatListPopup.isPopupShowing()) {
            ChatListPopup.dismissCurrent();
        } else if(menuDrawer != null && menuDrawer.getDrawerState() == MenuDrawer.STATE_OPEN) {
            menuDrawer.closeMenu(true);
        } else {
            // A failure in the pager's back handling is logged and falls through to the default
            // back behaviour.
            try  {
                // goBack returning true means the pager handled back itself, so the activity must
                // not also finish.
                if (pagerAdapter.goBack()) return;
            } catch (Throwable e) {
                AppLog.warning("MainActivity", "onBackPressed() failed aaa ", e);
            }

            try  {
                super.onBackPressed();
            } catch (Throwable e) {
                AppLog.warning("MainActivity", "onBackPressed() failed bbb ", e);
            }
        }
    }

    /**
     * Returns null before onCreate has run and after onDestroy.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    public View getTabWidget() {
        return tabWidget;
    }

    /**
     * The activity finishes only when the message dialog is dismissed, through
     * FinishOnDismissListener.
     */
    private void showErrorAndExit(String msg) {
        new MessageDialog().setOnDismissListener(new FinishOnDismissListener(this)).show(this, null, msg);
    }

    /**
     * Hands DelayedNetworkCheck to ThreadUtil.runAsync instead of warning right away.
     */
    private void showNoOrWeakNetworkConnectionWarning() {
        ThreadUtil.runAsync(new DelayedNetworkCheck(this));
    }

    /**
     * Shows a progress dialog unless one is already visible, and starts a ProgressDismissScheduler
     * with it. Any exception is logged, so the profile lookup that called this still proceeds.
     */
    private void startIndeterminateProgress() {
        try {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new AutoDismissDialog(this);
                // Back cannot dismiss it, so it closes only from code such as
                // dismissIndeterminateProgress.
                progressDialog.setCancelable(false);
                progressDialog.show();
                ThreadUtil.runAsync(new ProgressDismissScheduler(this));
            }
        } catch (Exception e) {
            AppLog.logException("MainActivity", "", e);
        }
    }

    /**
     * Safe to call from any thread, because the dismissal is posted to the UI thread through
     * DismissProgressDialogTask.
     */
    final void dismissIndeterminateProgress() {
        ThreadUtil.runOnUiThread(new DismissProgressDialogTask(this));
    }

    /**
     * Stores the intent for consumeNewIntentIfNecessary and closes the drawer. An intent carrying
     * extra_user_id is forwarded at once, with all its extras, to XMPPChatActivity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLog.info("MainActivity", "onNewIntent(): ", intent);
        // Overwriting means only the latest unconsumed intent is handled.
        pendingIntent = intent;

        if (menuDrawer != null) {
            menuDrawer.closeMenu(true);
        }

        if (intent.getExtras() != null && intent.getExtras().containsKey("extra_user_id")) {
            Intent intentChat = new Intent(this, XMPPChatActivity.class);
            intentChat.putExtras(intent.getExtras());
            startActivity(intentChat);
        }


    }

    @Override
    protected void onStart() {
        AppLog.info("MainActivity", "onStart()");
        super.onStart();
        // Reassigned on every start so getInstance points to this activity again after a restart.
        MainActivity.instance = this;
        Analytics.startSession(this);
    }

    @Override
    protected void onRestart() {
        AppLog.info("MainActivity", "onRestart()");
        super.onRestart();
    }

    @Override
    public void onResume() {
        AppLog.info("MainActivity", "onResume()");
        MainActivity.instance = this;
        super.onResume();
        // A fresh receiver on each resume pairs with the unregister and detach in onPause.
        selectUserReceiver = new FragmentStateReceiver(this);
        CalvorixApp.registerLocalReceiver(selectUserReceiver, new IntentFilter("SELECT_USER_ACTION"));

        finishReceiver = new FinishReceiver(this);

        CalvorixApp.registerLocalReceiver(finishReceiver, CalvorixApp.finishFilter);

        // Pending navigation is checked on every resume, including the first one after an intent
        // arrives.
        consumeNewIntentIfNecessary();
    }


    @Override
    protected void onPause() {
        AppLog.info("MainActivity", "onPause()");
        super.onPause();

        // Exceptions from unregistering are ignored so the rest of onPause still runs.
        try {
            CalvorixApp.unregisterLocalReceiver(selectUserReceiver);
        } catch (Exception e) {

        }

        try {
            CalvorixApp.unregisterLocalReceiver(finishReceiver);
        } catch (Exception e) {

        }

        if (selectUserReceiver != null) {
            selectUserReceiver.detach();
        }

        // Closed without animation because the activity is leaving the screen.
        if(menuDrawer != null && menuDrawer.getDrawerState() == MenuDrawer.STATE_OPEN) {
            menuDrawer.closeMenu(false);
        }

        selectUserReceiver = null;
        finishReceiver = null;
    }

    /**
     * Consumes any pending navigational intent.
     */
    private void consumeNewIntentIfNecessary() {
        // Returns early without a stored intent; otherwise the intent is cleared at the end
        // whichever branch ran, so each intent is handled once.
        if (pendingIntent == null) return;

        String action = pendingIntent.getAction();
        String scheme = pendingIntent.getScheme();

        User user = (User) pendingIntent.getSerializableExtra("extra_user");
        String locationId = pendingIntent.getStringExtra("location_id");
        // Defaulting to an empty string lets the length check below also serve as a null check.
        if (locationId == null) locationId = "";


        // A SELECT_USER_ACTION with a User extra takes priority over a location id; with only a
        // location id, location photos are shown instead.
        if (action != null && action.equals("SELECT_USER_ACTION") && user != null) {
            if (user != null) {
                AppLog.info("MainActivity", "consumeNewIntentIfNecessary(): showUserProfile() on " + user);
                showUserProfile(user);
            }
        } else if (action != null && action.equals("SELECT_USER_ACTION") &&
                locationId.length() > 0) {
            showLocationPhotos(locationId, pendingIntent.getStringExtra("location_name"));
        } else if (scheme != null) {
            if (scheme.equalsIgnoreCase("ih_hashtag")) {
                String tagName = null;
                // Any exception here, such as missing data or a string shorter than the prefix,
                // leaves tagName null and the link is ignored.
                try {
                    tagName = pendingIntent.getData().toString().substring("ih_hashtag://".length());
                    if (tagName.startsWith("#")) {
                        tagName = tagName.substring(1);
                    } else {
                        tagName = null;
                    }
                } catch (Exception e) {

                }

                if (tagName != null) {
                    showTagPhotos(new Hashtag(tagName));
                }
            } else if (scheme.equalsIgnoreCase("ih_user")) {
                String userName = null;
                try {
                    userName = pendingIntent.getData().toString().substring("ih_user://".length());
                    if (userName.startsWith("@")) {
                        userName = userName.substring(1);
                    } else {
                        userName = null;
                    }
                } catch (Exception e) {

                }

                if (userName != null) {
                    showUserProfile(userName);
                }
            }
        }

        pendingIntent = null;

    }

    /**
     * Chats are saved asynchronously on every stop, and the analytics session started in onStart
     * is ended.
     */
    @Override
    protected void onStop() {
        AppLog.info("MainActivity", "onStop()");
        super.onStop();

        ChatsManager.saveAsync();

        try {
            Analytics.trackEvent("SOME_TAB_SELECTED");
        } catch (Exception e) {

        }

        Analytics.endSession(this);
    }

    /**
     * Each teardown step catches its own failure, so one failing release does not skip the rest.
     * The order is: tagged requests, billing, local receivers, chat adapter, shared caches, tabs,
     * then instance.
     */
    @Override
    public void onDestroy() {
        AppLog.info("MainActivity", "onDestroy()");

        try {
            // Volley's cancelAll with a tag cancels queued requests whose tag is this activity.
            CalvorixApp.app.getRequestQueue().cancelAll(this);
        } catch (Throwable t) {
            AppLog.logException("MainActivity", "", t);
        }

        try {
            super.onDestroy();
        } catch (Exception e) {
            AppLog.error("MainActivity", "super.onDestroy failed? really?");
        }

        try {
            if (billingService != null) {
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
            AppLog.logException("MainActivity", "unbindService failed", e);
        }

        AppLog.info("MainActivity", "Main onDestroy() unregister receiver and clear contacts memory cache..");

        try {
            CalvorixApp.unregisterLocalReceiver(logoutReceiver);
        } catch (Exception e) {
            AppLog.warning("MainActivity", "Error in unregestering logout receiver: " + e);
        }

        try {
            CalvorixApp.unregisterLocalReceiver(loginFailedReceiver);
        } catch (Exception e) {
            AppLog.warning("MainActivity", "Error in unregestering auth response receiver: " + e);
        }

        if (chatAdapter != null) {
            chatAdapter.unregisterReceivers();
        }

        globalCleanup();

        if (pagerAdapter != null) {
            try {
                pagerAdapter.clearTabs();
            } catch (Exception e) {

            }

        }

        // Cleared last so getInstance returns null only once teardown is done.
        instance = null;

    }

    /**
     * Clears the process-wide caches and singletons that belong to the signed-in session. XMPP is
     * disconnected here only when GCM or C2DM push is supported.
     */
    private void globalCleanup() {
        UserCache.clear();
        MessageStore.clear();

        if (XMPPService.getInstance() != null && (CalvorixApp.isGcmSupported || CalvorixApp.isC2dmSupported)) {
            XMPPService.getInstance().disconnectXMPP(true);
        }

        ChatsManager.clearInstance();
        ContactsModel.clearInstance();
        CalvorixApp.cleanup();
        PhotoFeed.clearCache();
    }

    /**
     * The show methods share one pattern: fill a Bundle, then pass a fragment code (6, 2 or 12)
     * and the current tab's id to updateTabFragment. The title becomes the tag with a leading #
     * added, so sunset shows as #sunset.
     */
    private void showTagPhotos(Hashtag tag) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_iid", tag.getTagName());
        bundle.putString("extra_title", "#" + tag.getTagName());
        bundle.putInt("extra_count", tag.getMediaCount());

        TabEntry tabEntry = pagerAdapter.getCurrentTab();
        pagerAdapter.updateTabFragment(bundle, 6, tabEntry.id);
    }

    final void showUserProfile(User user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_user", user);

        TabEntry tabEntry = pagerAdapter.getCurrentTab();
        pagerAdapter.updateTabFragment(bundle, 2, tabEntry.id);
    }

    private void showLocationPhotos(String locId, String locName) {
        Bundle bundle = new Bundle();
        bundle.putString("location_id", locId);
        bundle.putString("location_name", locName);

        TabEntry tabEntry = pagerAdapter.getCurrentTab();
        pagerAdapter.updateTabFragment(bundle, 12, tabEntry.id);
    }

    /**
     * Delegates to getTopId on the current tab, rather than returning the tab's own id.
     */
    public int getCurrentFragmentId() {
        return pagerAdapter.getCurrentTab().getTopId();
    }

    /**
     * Name-based variant: it shows the progress dialog, then runs UserProfileLoader through
     * ThreadUtil.runAsync, and that loader can dismiss the dialog through DismissProgressTask.
     */
    private void showUserProfile(String userName) {
        startIndeterminateProgress();

        ThreadUtil.runAsync(new UserProfileLoader(this, userName));
    }

    /**
     * May return null while billing has not connected.
     */
    public final IInAppBillingService getBillingService() {
        return billingService;
    }

    /**
     * Request code 11 with data goes to BillingManager; a result without data, or any other code,
     * goes to the default handling.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 11 && data != null) {
            BillingManager.getInstance().onActivityResult2(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Saves the gender through UpdateGenderTask via ThreadUtil.runAsync; GenderClickListener has
     * already updated the local UserStore.
     */
    final void updateGender(String gender) {
        ThreadUtil.runAsync(new UpdateGenderTask(this, gender));
    }

    /**
     * Lists male, female and other. GenderClickListener maps index 0 to "m" and 1 to "f", while
     * the third entry stores nothing. setCancelable(false) only blocks back and outside taps; the
     * Cancel button still closes the dialog.
     */
    private void showGenderSelectDialog(Activity activity) {
        CharSequence[] items = null;

        ArrayList<String> list = new ArrayList<String>();
        list.add(getString(R.string.male));
        list.add(getString(R.string.female));
        list.add(getString(R.string.other_gender_));

        // The array is sized to the list, so toArray fills it in place.
        items = new CharSequence[list.size()];
        list.toArray(items);

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);

        builder.setItems(items, new GenderClickListener(this, activity)).setCancelable(false).setTitle(R.string.select_gender)
                .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                .create().show();

    }
}
