/*
 * Runs the chat screen: a swipeable pager of chat pages inside a left drawer that lists chats,
 * wrapped in a slide menu that can show a secondary fragment over the pager. onCreate binds the
 * in-app billing service, checks that a current user id exists, builds the pager and drawer, and
 * stores the launching intent, which onResume then turns into a selected or newly added page. Each
 * instance adds itself to a static list in onCreate and removes itself in onDestroy; static
 * callers treat the last entry as the current instance. Back presses close, in order, fragment
 * panels, secondary fragments and the drawer before leaving.
 */
package com.calvorix.android.chat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.calvorix.android.CalvorixApp;
import com.calvorix.android.MainActivity;
import com.calvorix.android.MainPagerAdapter;
import com.calvorix.android.R;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.fragment.BaseAdFragment;
import com.calvorix.android.imagecache.PhotoFeed;
import com.calvorix.android.groupchat.ChatComment;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.widget.SlideMenu;
import com.calvorix.android.widget.SlideMenuLayoutParams;
import com.calvorix.android.widget.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public final class XMPPChatActivity extends BaseChatActivity {
    protected SectionedChatListAdapter chatAdapter;
    /**
     * Only assigned outside this file. onDestroy unbinds only when it is non-null, and
     * getBillingService returns null until it is set.
     */
    IInAppBillingService billingService;
    private ServiceConnection billingConnection = new BillingServiceConnection(this);
    private ViewPager viewPager;
    MenuDrawer menuDrawer;
    private ChatIntentReceiver selectUserReceiver;
    private ChatStateReceiver chatSessionReceiver;
    private SlideMenu slideMenu;
    ChatPagerAdapter pagerAdapter;
    /**
     * True between onResume and onPause. isRunningInForeground reads it as a shortcut before
     * querying the system.
     */
    private boolean resumed;
    /**
     * Set by onNewIntent, including for the launch intent from onCreate. consumeIntent applies it
     * once and then clears it, so a later resume does not reopen the same chat.
     */
    private Intent pendingIntent;
    /**
     * Kept in creation order. Its size is how onDestroy tells whether this was the last chat
     * screen alive.
     */
    private static ArrayList<XMPPChatActivity> activeActivities = new ArrayList<XMPPChatActivity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A failed bind is only logged, so the chat screen still opens without billing.
        try {
            Intent serviceIntent =
                    new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
        } catch(Exception ex) {
            AppLog.logException("XMPPChatActivity", "", ex);
        }

        CalvorixApp.ensureInitialized();
        // The instance is listed before the user check, so one that finishes early is still
        // removed by onDestroy.
        activeActivities.add(this);
        AppLog.registerTag("XMPPChatActivity");

        // An empty id is turned into an exception so both failure paths show the same toast and
        // finish. The return stops onCreate before views and receivers exist, which is why
        // onDestroy null-checks the adapters and the receiver.
        try {
            CalvorixApp.instagramId = InstagramManager.getInstance().getCurrentUser(this).getInstagramId();

            if (StringUtils.isEmpty(CalvorixApp.instagramId)) {
                throw new Exception("wtf InstagramApp.currentIid is empty!");
            }
        } catch (Exception exd) {
            Toaster.withMessageResId(CalvorixApp.context, R.string.oops_something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Inflated without a parent because addSlidingMenuDrawer later places it inside the slide
        // menu as its content.
        View contentView = LayoutInflater.from(this).inflate(R.layout.chatactivity_layout_1, null);
        menuDrawer = MenuDrawer.attach(this, 0, Position.LEFT);
        viewPager = (ViewPager) contentView.findViewById(R.id.pager);

        pagerAdapter = new ChatPagerAdapter(this, getSupportFragmentManager());

        viewPager.setOnPageChangeListener(new ChatPageChangeListener(this));
        pagerAdapter.attachTo(viewPager);
        // Registered for the four chat start and end actions until onDestroy, so these events
        // still arrive while the screen is paused.
        chatSessionReceiver = new ChatStateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calvorix.android.action.ACTION_PRIVATE_CHAT_STARTED");
        intentFilter.addAction("com.calvorix.android.action.ACTION_PRIVATE_CHAT_ENDED");
        intentFilter.addAction("com.calvorix.android.action.ACTION_GROUP_CHAT_STARTED");
        intentFilter.addAction("com.calvorix.android.action.ACTION_GROUP_CHAT_ENDED");
        CalvorixApp.registerLocalReceiver(chatSessionReceiver, intentFilter);
        // Routes the launching intent through the same path as later intents so that it becomes
        // pendingIntent. The page itself is opened by consumeIntent in onResume, once slideMenu
        // also exists.
        onNewIntent(getIntent());

        addSlidingMenuDrawer(contentView);
    }

    /**
     * Builds the drawer menu: a sectioned list of group and private chats with an empty-state
     * view, and a title-bar button wired to ReloadClickListener. The pager layout is wrapped in a
     * SlideMenu that becomes the drawer content. chatAdapter is created only here, so onResume
     * guards its loadData call.
     */
    private void addSlidingMenuDrawer(View fragmentsLayout) {
        AppLog.info("XMPPChatActivity", "bbbb addSlidingMenuDrawer");
        View view = LayoutInflater.from(this).inflate(R.layout.chatactivity_sliding_menu_1, null);
        ChatListItemClickListener groupChatListener = new ChatListItemClickListener(null, null);
        ChatItemClickListener privateChatListener = new ChatItemClickListener(null, null);
        ListView list = (ListView) view.findViewById(android.R.id.list);
        View emptyView = view.findViewById(R.id.text);
        chatAdapter = new SectionedChatListAdapter(this, groupChatListener, privateChatListener, emptyView);
        list.setAdapter(chatAdapter);

        ViewGroup titleBar = (ViewGroup) view.findViewById(R.id.menu_title);
        View settingsButton = titleBar.findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(new ReloadClickListener(this));

        menuDrawer.setMenuView(view);

        slideMenu = new SlideMenu(this);
        // The pager layout takes the content role. showSecondaryFragment attaches the secondary
        // menu later.
        slideMenu.addView(fragmentsLayout, new SlideMenuLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, SlideMenuLayoutParams.ROLE_CONTENT));
        slideMenu.setOnSlideStateChangeListener(new EmptyCallbackAdapter(this));

        menuDrawer.setContentView(slideMenu);
    }

    public void openMenu() {
        menuDrawer.openMenu(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session and the CHAT_SESSION timed event are both closed in onStop.
        Analytics.startSession(this);
        Analytics.logEventWithFlag("CHAT_SESSION", true);
    }

    @Override
    public void onResume() {
        resumed = true;
        AppLog.info("XMPPChatActivity", "XMPPChatActivity.onResume() connected=" + XMPPService.isConnected());
        super.onResume();
        // A new receiver is made on each resume, so SELECT_USER_ACTION is received only while
        // resumed. onPause unregisters and detaches it.
        selectUserReceiver = new ChatIntentReceiver(this);

        CalvorixApp.registerLocalReceiver(selectUserReceiver, new IntentFilter("SELECT_USER_ACTION"));

        // Relies on pagerAdapter and viewPager built in onCreate.
        consumeIntent();
        AppLog.info("XMPPChatActivity", "bbbb onResume() multiChatListAdapter: " + chatAdapter);

        if (chatAdapter != null) {
            chatAdapter.loadData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Chats are saved asynchronously here only when no main activity instance exists.
        if (null == MainActivity.getInstance()) {
            ChatsManager.saveAsync();
        }

        Analytics.endTimedEvent("CHAT_SESSION");
        Analytics.endSession(this);
    }

    @Override
    protected void onPause() {
        resumed = false;
        AppLog.info("XMPPChatActivity", "XMPPChatActivity.onStop()");
        super.onPause();

        // Errors from unregistering are ignored. The receiver is then detached and the field
        // nulled, so the next onResume creates a fresh one.
        try {
            CalvorixApp.unregisterLocalReceiver(selectUserReceiver);
        } catch (Exception ex) {
            // ignore
        }

        if (null != selectUserReceiver) {
            selectUserReceiver.detach();
        }
        selectUserReceiver = null;
    }

    @Override
    public void finish() {
        AppLog.info("XMPPChatActivity", "XMPPChatActivity.finish()");
        super.finish();
    }

    @Override
    public void onDestroy() {
        AppLog.info("XMPPChatActivity", "XMPPChatActivity.onDestroy()");
        // Removed first so that the size check below counts only other live chat screens. The
        // photo cache is cleared only when the last one is destroyed.
        activeActivities.remove(this);

        if (null != pagerAdapter) {
            // Errors while clearing the pager are swallowed so the remaining cleanup still runs.
            try {
                pagerAdapter.clear();
            } catch (Exception ex) { /* ignore */ }
        }

        try {
            if (billingService != null) {
                unbindService(billingConnection);
            }
        } catch (Exception exd) {
            AppLog.logException("XMPPChatActivity", "unbindService failed", exd);
        }

        if (activeActivities.size() == 0) {
            PhotoFeed.clearCache();
        }

        try {
            CalvorixApp.unregisterLocalReceiver(chatSessionReceiver);
        } catch (Exception ex) {
            // ignore
        }

        if (null != chatSessionReceiver) {
            chatSessionReceiver.detach();
            chatSessionReceiver = null;
        }

        if (null != chatAdapter) {
            chatAdapter.unregisterReceivers();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLog.info("XMPPChatActivity", "onNewIntent(): ", intent);
        // Only recorded here. For a running activity, onResume follows and consumeIntent applies
        // it.
        pendingIntent = intent;
        if (null != menuDrawer)
            menuDrawer.closeMenu(false);
        // Once the slide menu exists, every back-stack entry (secondary fragments) is popped
        // immediately. The secondary menu is removed and closed without animation, so the new chat
        // shows on a bare pager.
        if (null != slideMenu) {
            while (0 != getSupportFragmentManager().getBackStackEntryCount())
                getSupportFragmentManager().popBackStackImmediate();
            slideMenu.removeSecondaryMenu();
            slideMenu.close(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Home finishes the activity, then still falls through to the default key handling.
            case KeyEvent.KEYCODE_HOME:
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the most recently created instance that is still alive, or null when the list is
     * empty.
     */
    public static XMPPChatActivity getCurrentInstance() {
        return activeActivities.size() == 0 ? null : activeActivities.get(activeActivities.size() - 1);
    }


    /**
     * Returns true at once when the current instance is resumed. Otherwise it compares the
     * system's top activity class name with this class's full name, ignoring case. A null name
     * from an empty task list gives false.
     */
    public static boolean isRunningInForeground(final Context context) {

        final XMPPChatActivity activity = getCurrentInstance();
        if (activity != null && activity.resumed) {
            return true;
        }

        String foregroundActivity = getForegroundActivityName(context);

        AppLog.info("XMPPChatActivity", "isRunningInForeground "
                + " foreground activity=[" + foregroundActivity + "]"
                + " This activity=" + XMPPChatActivity.class.getSimpleName());

        return foregroundActivity != null
                && foregroundActivity.equalsIgnoreCase(XMPPChatActivity.class.getName());
    }

    private static String getForegroundActivityName(final Context context) {
        String activityName = null;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent, whose top activity is taken as the
        // foreground one.
        final List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (0 < tasksInfo.size()) {
            activityName = tasksInfo.get(0).topActivity.getClassName();
        }
        return activityName;
    }

    @Override
    public void onBackPressed() {
        // The current fragment first gets a chance to close its topmost panel, and a true result
        // consumes the press.
        if (null != getCurrentFragment() && getCurrentFragment().closeTopmostPanel())
            return;
        if (null != slideMenu && slideMenu.isOpen()) {
            // The count is read before popping. With 2 entries, one pop leaves 1 and the menu
            // stays open. With 1 (or 0) entries, the pop empties the stack, so the menu closes and
            // the secondary frame is removed.
            int initialCount = getSupportFragmentManager().getBackStackEntryCount();
            getSupportFragmentManager().popBackStackImmediate();
            AppLog.info("XMPPChatActivity", "CCCCC ", initialCount);
            if (1 >= initialCount) {
                slideMenu.close(true);
                slideMenu.removeSecondaryMenu();
            }
        } else if (menuDrawer.getDrawerState() == MenuDrawer.STATE_OPEN) {
            menuDrawer.toggleMenu();
        } else if (null == MainActivity.getInstance()) {
            Toaster.withMessageResId(CalvorixApp.context, R.string.navigating_to_home_page, Toast.LENGTH_SHORT).show();
            Handler handler = new Handler();
            handler.postDelayed(new NavigateToMainTask(this), 120);
        } else
            super.onBackPressed();
    }

    /**
     * Reads the target user id, name, picture URL and chat type (default 0) from the extras. If a
     * page for that id already exists, it is selected. Otherwise a page of that type is appended
     * with the full extras and the last index is selected; for example, with 3 pages and no match,
     * the new page is index 3.
     */
    private void consumeIntent() {
        if (null != pendingIntent) {
            AppLog.info("XMPPChatActivity", "Consuming intent");
            Bundle b = pendingIntent.getExtras();
            String toid = b.getString("extra_user_id");
            String toUsername = b.getString("extra_user_name");
            String toprofileurl = b.getString("extra_profile_pic_url");
            int chattype = b.getInt("extra_chat_type", 0);

            AppLog.info("XMPPChatActivity", "XMPPChatActivity.onNewIntent() savedInstanceState == null, toid=" + toid + " _tousername=" + toUsername + " toprofileurl=" + toprofileurl + " chattype=" + chattype);
            int fragmentIndex = pagerAdapter.indexOfChat(toid);
            AppLog.info("XMPPChatActivity", "fragment index = " + fragmentIndex);
            if (fragmentIndex == -1) {
                ChatPageEntry item = new ChatPageEntry();
                item.type = chattype;
                pagerAdapter.addPage(item, b);
                fragmentIndex = pagerAdapter.getCount() - 1;
            }

            viewPager.setCurrentItem(fragmentIndex, true);
            pendingIntent = null;
        }
    }

    /**
     * Relaunches the same intent with transitions suppressed, using overridePendingTransition
     * around both finish and start plus the no-animation flag.
     */
    public void restartActivity() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();

        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    public String getCurrentChatTitle() {
        return getCurrentFragment().getTitle();
    }


    /**
     * Goes to the fragment of the pager's current page. getCurrentFragment casts that page's
     * fragment to BaseAdFragment.
     */
    public void onChatEvent(ChatMessage msg) {
        // forward to foreground chat fragment
        getCurrentFragment().onMessageReceived(msg);
    }

    /**
     * A fragment's back request is handled exactly like a hardware back press.
     */
    public void onFragmentBackRequested(BaseAdFragment fragment) {
        onBackPressed();
    }

    public BaseAdFragment getCurrentFragment() {
        return (BaseAdFragment) pagerAdapter.getCurrentPage().fragment;
    }

    @Override
    public void onFileSelected(File file) {
        if (null != getCurrentFragment()) {
            getCurrentFragment().onFileSelected(file);
        }
    }


    public void onPrivateChatEnded(ChatConversation chat) {
        refreshUi();
        String userId = chat.user.getInstagramId();
        if (null != pagerAdapter && pagerAdapter.indexOfChat(userId) != -1) {
        }
    }


    public void onPrivateChatStarted(ChatConversation chat) {
        refreshUi();
    }

    public void onGroupChatEnded(ChatComment chat) {
        refreshUi();
    }

    public void onGroupChatStarted(ChatComment chat) {
        refreshUi();
    }

    private void refreshUi() {
    }

    /**
     * Builds a fragment from the "fragment_id" extra (-1 if absent) and the extras, and installs a
     * new FrameLayout with the container id as the secondary menu. The container is then filled
     * through a back-stack transaction and the slide menu opens animated. onBackPressed and
     * onNewIntent unwind this by popping that back stack.
     */
    protected void showSecondaryFragment(Intent intent) {
        Fragment f = MainPagerAdapter.createFragment(intent.getIntExtra("fragment_id", -1), intent.getExtras());
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.container);
        slideMenu.setSecondaryMenu(frame);
        slideMenu.setSecondaryShadowDrawable(null);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, f);
        transaction.addToBackStack(null);
        transaction.commit();
        slideMenu.open(true, true);
    }

    public final IInAppBillingService getBillingService() {
        return billingService;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code 11 and non-null data go to the billing manager. All others,
        // including code 11 with null data, get the default handling.
        if (requestCode == 11 && data != null) {
            BillingManager.getInstance().onActivityResult2(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
