/*
 * Runs a background Android service that keeps one Smack XMPP connection and turns incoming chat
 * messages into screen updates or system notifications. onCreate registers a NetworkStateHandler
 * and calls startLoginProcess, which queues XmppLoginRetryTask while loginInProgress is set;
 * loginXMPP connects, logs in, and creates the account when the first login fails. Network loss
 * calls disconnectXMPP(false), which broadcasts the down state, and network return restarts login
 * when isConnected is false. The static instance backs getInstance, isRunning and isConnected, and
 * the static notification helpers share once-a-minute vibrate and sound timestamps.
 */
package com.calvorix.android.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.MainActivity;
import com.calvorix.android.R;
import com.calvorix.android.groupchat.GroupChatManager;
import com.calvorix.android.emoticon.EmoticonHtml;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.DeviceUtil;
import com.calvorix.android.util.NetworkListener;
import com.calvorix.android.util.NetworkStateHandler;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.util.UserStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.HostedRoom;

/**
 * Implements NetworkListener so the NetworkStateHandler built in onCreate can call onNetworkUp and
 * onNetworkDown.
 */
public final class XMPPService extends Service implements NetworkListener {
    static final String TAG = XMPPService.class.getSimpleName();

    /**
     * Cached login id from InstagramManager's current user; it stays null until a lookup succeeds,
     * so getLoginId retries on each call until then.
     */
    private String instagramId;

    // set while a login attempt is going on, so startLoginProcess() does not kick it off twice
    boolean loginInProgress;

    /**
     * Time in ms of the last notification that vibrated; being static, the 60-second gap in
     * showNotificationNow holds across all notifications in the process, and its initial 0 lets
     * the first one vibrate.
     */
    private static long lastVibrateTime;

    /**
     * Same as lastVibrateTime, for the notification sound.
     */
    private static long lastSoundTime;

    /**
     * Group chat the user is in; clearActiveSession leaves it and clears this field when the
     * service is destroyed.
     */
    private GroupChatManager activeSession;

    private ArrayList<HostedRoom> hostedRooms;

    /**
     * Running service, read by getInstance, isRunning and isConnected; set in onCreate and
     * startService, cleared in onDestroy and stopService.
     */
    static XMPPService instance;

    private NetworkStateHandler networkMonitor;

    /**
     * One binder, built around this service, handed to every client by onBind.
     */
    private final IBinder binder = new XmppServiceBinder(this);

    /**
     * Current Smack connection; null until loginXMPP builds one, and replaced by each later
     * loginXMPP call that gets past building its configuration.
     */
    XMPPConnection connection;

    /**
     * Built with the service; disconnectXMPP and onDestroy interrupt it.
     */
    ConnectionMonitorThread monitorThread = new ConnectionMonitorThread(this);

    /**
     * One listener instance, added by loginXMPP to a connection only after it is authenticated.
     */
    private final ConnectionListener connectionListener = new XmppConnectionListener(this);

    @Override
    public ComponentName startService(Intent service) {
        AppLog.info(TAG, "XMPPService.startService()");
        ComponentName result = super.startService(service);
        instance = this;

        return result;
    }

    @Override
    public boolean stopService(Intent name) {
        AppLog.info(TAG, "XMPPService.stopService()");
        instance = null;

        return super.stopService(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLog.info(TAG, "XMPPService.onBind()");

        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppLog.info(TAG, "XMPPService.onUnbind()");

        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        AppLog.info(TAG, "XMPPService.onRebind()");
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        AppLog.registerTag(TAG);
        AppLog.info(XMPPService.TAG, "XMPPService.onCreate()");
        super.onCreate();
        // Set before login starts so isRunning reports true while the first connection is being
        // made.
        instance = this;

        // listens to network connectivity changes and kicks off login process or disconnect xmpp
        // from here
        networkMonitor = new NetworkStateHandler(this, this);
        // Registration comes before startLoginProcess because that method asks networkMonitor
        // whether the network is up.
        networkMonitor.register();
        this.startLoginProcess();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // START_NOT_STICKY while the app is exiting or logging out keeps Android from recreating
        // the service after it is killed; otherwise START_STICKY asks for a restart.
        return CalvorixApp.isExiting || CalvorixApp.isLoggingOut ? Service.START_NOT_STICKY : Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        AppLog.info(TAG, "XMPPService.onDestroy() disconnect from XMPP..");
        // Cleared first so isRunning and isConnected report false during teardown.
        instance = null;

        monitorThread.interrupt();

        networkMonitor.unregister();

        // Leaves any active group chat before the connection is closed below.
        this.clearActiveSession();

        // true makes disconnectXMPP stop the service instead of broadcasting the down state.
        disconnectXMPP(true);

        super.onDestroy();
    }

    public void startLoginProcess() {
        AppLog.info(XMPPService.TAG, "XMPPService.startLoginProcess()..");

        // With no network the call only logs; onNetworkUp calls this method again when the network
        // returns.
        if (!this.networkMonitor.isNetworkUp()) {
            AppLog.info(XMPPService.TAG,
                    "XMPPService.startLoginProcess() no network, don't proceed to login..");
        }

        // don't kick off if we have previously kicked off and still trying to login
        else if (this.loginInProgress) {
            AppLog.info(XMPPService.TAG,
                    "XMPPService.startLoginProcess() already have begun login process; no need..");
        }

        else {
            // 30000 ms, i.e. 30 seconds, is set as Smack's global reply timeout before every login
            // run.
            SmackConfiguration.setPacketReplyTimeout(30000);
            // Set before the task is queued so a second call arriving meanwhile takes the branch
            // above.
            this.loginInProgress = true;

            ThreadUtil.runAsync(new XmppLoginRetryTask(this));
        }
    }

    private String getLoginId() {
        // Returns the cached id without asking InstagramManager again.
        if (this.instagramId != null) {
            return this.instagramId;
        }

        try {
            // On any failure the field stays null, the method returns null, and the next call
            // tries again.
            this.instagramId = InstagramManager.getInstance().getCurrentUser(this.getApplicationContext()).getInstagramId();
        } catch (Exception e) {
            AppLog.info(TAG, "XMPPService.getDeviceId() failed, this is really bad", e);
        }

        return this.instagramId;
    }

    /**
     * Disconnects from the XMPP server. If stopServiceNow is true the service is stopped afterwards,
     * otherwise the connection state change is broadcast.
     */
    public void disconnectXMPP(boolean stopServiceNow) {
        AppLog.info(TAG, "XMPPService.disconnectXMPP()..");

        // The monitor thread is interrupted even when there is no connection.
        monitorThread.interrupt();

        // actually disconnect
        if (this.connection == null) {
            AppLog.info(TAG,
                    "XMPPService.disconnectXMPP() but _connection is already null.  That's ok.");
        } else {
            try {
                if (this.connection.isConnected()) {
                    // The disconnect runs in XmppDisconnectTask on another thread, so this method
                    // does not wait on the network; the connection field keeps its reference here.
                    ThreadUtil.runAsync(new XmppDisconnectTask(this));
                } else {
                    AppLog.warning(TAG,
                            "XMPPService disconnect called, but we were not connected to begin with..");
                }
            } catch (Throwable t) {
            }
        }

        // Either the service stops itself, or listeners get ACTION_XMPP_CONNECTIVITY_STATE_CHANGED
        // with extra up=false while the service stays alive for a later onNetworkUp.
        if (stopServiceNow) {
            this.stopSelf();
        } else {

            // tell our friends that we are now DOWN
            Intent intent = new Intent("com.calvorix.android.ACTION_XMPP_CONNECTIVITY_STATE_CHANGED");
            intent.putExtra("up", false);
            CalvorixApp.broadcast(intent);
        }
    }

    /**
     * Make actual XMPP connection to server and log in, creating the account if the first login fails.
     * 
     * @throws Exception if the connection cannot be made
     */
    final void loginXMPP() throws Exception {

        AppLog.info(TAG, "XMPPService.loginXMPP() begin bbbb");

        try {
            ConnectionConfiguration config = new ConnectionConfiguration(
                    "xmpp.chatservice.example",
                    50138);
            // SecurityMode.required makes Smack fail the connection when TLS cannot be negotiated.
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);

            this.connection = new XMPPConnection(config);
            AppLog.info(TAG, "XMPPService.connect() connection initialized");
        } catch (Exception e) {
            AppLog.info(TAG, "XMPPService.connect() connection init failed", e);
            // A failure building the configuration or connection returns without throwing, while a
            // failed connect() below is rethrown, so only the latter reaches the caller as an
            // exception.
            return;
        }

        try {
            this.connection.connect();
            AppLog.info(TAG, "XMPPService.connect() " + "connection successfully made, authenticated=" + this.connection.isAuthenticated());
        } catch (Exception e) {
            AppLog.info(TAG,
                    "XMPPService._connectionCreationListener.connectionCreated() connect failed.. retrying..",
                    e);
            throw new Exception(e);
        }

        try {
            // Sets the default for rosters Smack creates later, so presence subscription requests
            // are rejected automatically.
            Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.reject_all);
        } catch (Exception e1) {
            AppLog.logException(
                    TAG,
                    "exception Roster.setDefaultSubscriptionMode(SubscriptionMode.accept_all)..",
                    e1);
        }

        // The device id is passed as the XMPP resource, the third argument of login.
        String deviceId = DeviceUtil.getDeviceId(this);

        try {
            if (!this.connection.isAuthenticated()) {
                AppLog.info(TAG,
                        "XMPPService._connectionCreationListener.connectionCreated() "
                                + "not authenticated, attempting to login");
                // getLoginId() supplies both user name and password, matching the account
                // registerAccount creates.
                this.connection.login(this.getLoginId(), this.getLoginId(), deviceId);
                this.connection.getRoster().setSubscriptionMode(
                        Roster.SubscriptionMode.reject_all);
                AppLog.info(TAG,
                        "XMPPService._connectionCreationListener.connectionCreated() "
                                + "login, successfully authenticated and set subscription mode bbbbb");
            } else {
                AppLog.info(
                        TAG,
                        "XMPPService._connectionCreationListener.connectionCreated() already authenticated");
            }
        } catch (XMPPException e) {
            // Only an XMPPException from login leads to account creation: for a first-time user
            // login fails, registerAccount creates the account, and the second login below
            // authenticates.
            AppLog.info(
                    TAG,
                    "XMPPService._connectionCreationListener.connectionCreated() "
                            + "login failed, attempt to create account", e);

            this.registerAccount(this.connection);

            try {
                this.connection.login(this.getLoginId(), this.getLoginId(), deviceId);
                this.connection.getRoster().setSubscriptionMode(
                        Roster.SubscriptionMode.reject_all);
                AppLog.info(TAG, "XMPPService.loginXMPP() created new account and supposedly logged into xmpp server "
                        + "successfully under " + this.getLoginId() + " and set the default subscription mode");
            } catch (Exception e1) {
                AppLog.info(TAG,
                        "XMPPService._connectionCreationListener.connectionCreated() "
                                + "login failed after attempting to create account", e1);
                // If the second login also fails, the method returns without adding the connection
                // listener.
                return;
            }
        } catch (Exception e) {
            // Any other exception ends the attempt without creating an account.
            AppLog.info(TAG,
                    "XMPPService._connectionCreationListener.connectionCreated() login failed 2", e);
            return;
        }

        if (this.connection.isAuthenticated()) {
            // register listeners only after it's authenticated...
            this.connection.addConnectionListener(this.connectionListener);
            AppLog.info(TAG, "XMPPService._connectionCreationListener.connectionCreated() authenticated ");
            this.connection.getRoster().setSubscriptionMode(Roster.SubscriptionMode.reject_all);
        } else {
            AppLog.info(TAG,
                    "XMPPService._connectionCreationListener.connectionCreated() still not authenticated");
        }
    }

    private void registerAccount(XMPPConnection connection) {
        // Extra account attributes; holds only "name", and stays empty when the username lookup
        // fails, in which case the account is still requested.
        Map<String, String> newAccount = new HashMap<String, String>();

        try {
            newAccount.put("name", InstagramManager.getInstance().getCurrentUser(this.getApplicationContext()).getUsername());
        } catch (Exception e) {
            AppLog.info(XMPPService.TAG, "", e);
        }

        try {
            // User name and password are both the InstagramManager id, which is what the login
            // retry in loginXMPP uses; any failure is logged and swallowed, leaving that retry to
            // decide the outcome.
            connection.getAccountManager().createAccount(InstagramManager.getInstance().getCurrentUser(this.getApplicationContext()).getInstagramId(),
                    InstagramManager.getInstance().getCurrentUser(this.getApplicationContext()).getInstagramId(),
                    newAccount);
        } catch (Exception e) {
            AppLog.info(XMPPService.TAG, "", e);
        }
    }

    private static void showNotification(Context context, ChatMessage message) {
        // With notifications off in settings, the conversation updates below are skipped too,
        // since they sit inside the other branch.
        if (!UserStore.getInstance(context).isNotificationsEnabled()) {
            AppLog.info(XMPPService.TAG,
                    "do NOT show me notification; I have turned it OFF in settings");
        } else {
            AppLog.info(XMPPService.TAG,
                    "XMPPService.showNotification() fromUsername=" + message.deviceId + " inMessage=" + message.text);

            // Messages lacking a device id or a username are only logged.
            if ((message.deviceId != null) && (message.username != null)) {
                ChatConversation conversation = ChatsManager.getInstance().getChat(message.deviceId);

                // Deleted and read-receipt messages only update the conversation on a background
                // thread and never post a notification.
                if (message.deleted) {
                    ThreadUtil.runAsync(new ConversationDeleteTask(conversation, message));
                } else if (message.readDate != null) {
                    ThreadUtil.runAsync(new ConversationReadDateTask(conversation, message));
                } else {
                    // New text is stored only in a conversation ChatsManager already has.
                    if (conversation != null) {
                        ThreadUtil.runAsync(new ConversationMessageTask(conversation, message));
                    }

                    try {
                        // A notification is posted only when the chat screen is not in the
                        // foreground and the sender is not a strict follower.
                        if (!XMPPChatActivity.isRunningInForeground(context)) {
                            if (UserCache.getInstance().isStrictFollower(message.deviceId)) {
                                AppLog.warning(TAG, "dont show notification for strict follower: " + message.deviceId);
                            } else {
                                String notificationMessage = stripHtml(message.text);
                                Notification notification = new Notification(R.drawable.icon, message.username + ": "
                                        + notificationMessage, System.currentTimeMillis());
                                // A random id in 0..999999 gives each notification its own slot,
                                // so a new message does not replace an earlier one; the same id
                                // goes into the intent extras.
                                int id = new Random().nextInt(1000000);
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("extra_notif_id", id);
                                intent.putExtra("extra_user_id", message.deviceId);
                                intent.putExtra("extra_user_name", message.username);
                                // NEW_TASK lets MainActivity start from a plain context, and
                                // CLEAR_TOP clears activities above an existing MainActivity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                                // The notification id as request code keeps one intent per
                                // notification, so each opens its own sender's chat.
                                PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                // Auto-cancel removes the notification when the user taps it.
                                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                                postNotification(context, message.deviceId, message.username, message.text, id,
                                        notification, contentIntent);
                            }
                        }
                    } catch (Exception e) {
                        AppLog.info(XMPPService.TAG, "XMPPService.showNotification() failed ", e);
                    }
                }
            } else {
                AppLog.info(
                        XMPPService.TAG,
                        "XMPPService.showNotification() fromUsername=" + message.username + " inMessage=" + message.text
                                + " EMPTY USERNAME OR DEVICEID");
            }
        }
    }

    private static void postNotification(Context context, String userId, String title, String message, int id,
            Notification notification, PendingIntent contentIntent) {
        // On Gingerbread (API 10) and below the notification is shown at once with no photo; newer
        // versions hand the same arguments to NotificationPhotoTask on a background thread.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
            showNotificationNow(context, null, userId, title, message, id, notification, contentIntent);
        } else {
            ThreadUtil.runAsync(new NotificationPhotoTask(userId, context, title, message, id, notification,
                    contentIntent));
        }
    }

    static void showNotificationNow(Context context, Bitmap photo, String userId, String title, String message,
            int id, Notification notification, PendingIntent contentIntent) {
        try {
            long now = new Date().getTime();

            // Vibrate and sound are each added at most once per 60 * 1000 = 60000 ms across all
            // notifications: with vibrate on, a message at 0 s vibrates, one at 30 s does not, and
            // one at 61 s does again.
            if ((UserStore.getInstance(context).isVibrateEnabled()) && ((now - lastVibrateTime) > 60 * 1000)) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                lastVibrateTime = now;
            }

            // Green LED, 300 ms on and 1000 ms off.
            notification.ledARGB = Color.GREEN;
            notification.ledOnMS = 300;
            notification.ledOffMS = 1000;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;

            AppLog.info(XMPPService.TAG, "showNotification() msg stage 2");

            if ((UserStore.getInstance(context).isSoundEnabled()) && ((now - lastSoundTime) > 60 * 1000)) {
                notification.defaults |= Notification.DEFAULT_SOUND;
                lastSoundTime = now;
            }

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            
            if (photo != null) {
                // With a photo the text keeps its markup, only <br/> and three entities being
                // converted, and EmoticonHtml.buildMessageView lays it out as the notification's
                // custom view.
                message = XMPPService.decodeHtmlEntities(message);
                notification.contentView = EmoticonHtml.buildMessageView(context.getPackageName(), photo,
                        userId, title, message);
                notification.contentIntent = contentIntent;
                nm.notify(id, notification);
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                // Without a photo all tags are stripped and the text is formatted into the
                // newMessage string of a standard NotificationCompat notification.
                message = stripHtml(message);
                builder.setSmallIcon(R.drawable.icon)
                        .setContentTitle(title)
                        .setContentText(context.getString(R.string.newMessage, message))
                        .setContentIntent(contentIntent);
                // Posting under an id already showing replaces that notification.
                nm.notify(id, builder.build());
            }

            AppLog.info(XMPPService.TAG, "showing notification");
        } catch (Exception e) {
            // Any failure, such as a null message text, is logged and no notification is shown.
            AppLog.logException(TAG, "could not show notification", e);
        }
    }

    /**
     * Turns markup into plain text; text must not be null.
     */
    private static String stripHtml(String text) {
        // <br/> becomes a space before the tag regex runs so words split by a line break stay
        // apart, e.g. "Hi<br/><b>Bob</b>&#39;s" becomes "Hi <b>Bob</b>&#39;s", then "Hi
        // Bob&#39;s", then "Hi Bob's".
        text = text.replace("<br/>", " ");
        // The reluctant .*? removes each tag separately, so text between two tags survives.
        text = text.replaceAll("\\<.*?\\>", "");
        // Only these three entities are decoded; any other, such as &amp;, stays as written.
        text = text.replaceAll("&#39;", "'");
        text = text.replaceAll("&quot;", "\"");
        text = text.replaceAll("&nbsp;", " ");

        return text;
    }

    /**
     * Same conversions as stripHtml without removing other tags, so "<b>it&#39;s</b>" becomes
     * "<b>it's</b>".
     */
    private static String decodeHtmlEntities(String text) {
        text = text.replace("<br/>", " ");
        text = text.replaceAll("&#39;", "'");
        text = text.replaceAll("&quot;", "\"");
        text = text.replaceAll("&nbsp;", " ");

        return text;
    }

    /**
     * Consume a direct or chat message
     */
    public static void consumeMessage(Context context, Message message) {
        // Messages MessageUtils does not count as displayable are dropped with a log line.
        if (!MessageUtils.hasDisplayableContent(message)) {
            AppLog.info(TAG, "XMPPService consumeMessage() not a supported message..");
        } else {
            ChatMessage inMessage = MessageUtils.toChatMessage(message);

            // Messages from blocked senders and duplicates are dropped before any conversation is
            // created.
            if (UserCache.getInstance().isBlocked(inMessage.deviceId)) {
                AppLog.info(TAG, "User ", inMessage.deviceId,
                        " is blocked and should not receive any messages from him/her");
            } else if (!MessageUtils.isDuplicate(context, inMessage)) {
                if (ChatsManager.getInstance().getChat(inMessage.deviceId) == null) {
                    // A first message from a sender creates their conversation entry under the
                    // sender's device id and username.
                    ChatsManager.getInstance().putChat(inMessage.deviceId, inMessage.username, null);
                }

                ChatsManager.getInstance().getChat(inMessage.deviceId);

                if (XMPPChatActivity.isRunningInForeground(context)) {

                    // chat screen is running in foreground
                    AppLog.info(TAG, "XMPPService.consumeMessage() chat activity is running in foreground..");

                    // The open chat's title is compared with the sender's device id ignoring case;
                    // a match passes the message straight to the chat screen.
                    if (!XMPPChatActivity.getCurrentInstance().getCurrentChatTitle().toLowerCase()
                            .equals(inMessage.deviceId.toLowerCase())) {
                        AppLog.info(TAG, "XMPPService.onMessage() about to showNotification "
                                + XMPPChatActivity.getCurrentInstance().getCurrentChatTitle());
                        // showNotification checks the foreground state again, so here it posts a
                        // notification only if the chat screen has left the foreground meanwhile.
                        XMPPService.showNotification(context, inMessage);
                    } else {
                        AppLog.info(TAG, "XMPPService.onMessage() not going to show notification "
                                + XMPPChatActivity.getCurrentInstance().getCurrentChatTitle());
                        XMPPChatActivity.getCurrentInstance().onChatEvent(inMessage);
                    }
                } else if ((inMessage.deviceId != null) && (inMessage.username != null) && (inMessage.text != null)
                        && !inMessage.isVoice) {
                    // so we should show notification if this message is not voice
                    AppLog.info(TAG,
                            "XMPPService.onMessage() about to show notification because XMPPChatActivity is not running in foreground");
                    // In the background only messages with device id, username and text, and not
                    // voice, reach showNotification; others fall to the warning below.
                    XMPPService.showNotification(context, inMessage);
                } else {
                    AppLog.warning(TAG,
                            "XMPPService.consumeMessage() message didn't go anywhere; investigate now..");
                }
            }
        }
    }

    public XMPPConnection getConnection() {
        return this.connection;
    }

    public static void startXMPPService(Context context, int initialDelayInSeconds) {
        // Zero starts the service at once; any other value, negative included, goes to
        // DelayedServiceStarter with that many seconds.
        if (initialDelayInSeconds == 0) {
            // start the chat service now!
            Intent intent = new Intent(context, XMPPService.class);
            context.startService(intent);
        } else {
            // one-off job to start chat service after a delay
            ThreadUtil.runAsync(new DelayedServiceStarter(initialDelayInSeconds, context));
        }
    }

    public static XMPPService getInstance() {
        return instance;
    }

    public static boolean isRunning() {
        return instance != null;
    }

    public static boolean isConnected() {
        // Short-circuit order avoids a null dereference; a connection that is up but not yet
        // logged in, e.g. between connect() and login() in loginXMPP, counts as not connected.
        return instance != null && instance.connection != null && instance.connection.isConnected() && instance.connection.isAuthenticated();
    }

    /**
     * @see com.calvorix.android.util.NetworkListener#onNetworkUp()
     */
    @Override
    public void onNetworkUp() {
        AppLog.info(TAG, "XMPPService.networkCameBackFromDown()..");

        // startLoginProcess rechecks the network and the loginInProgress flag, so a login already
        // running is not started again.
        if (!isConnected()) {
            AppLog.info(TAG, "XMPPService.networkCameBackFromDown() not connected.  call startLoginProcess()..");
            this.startLoginProcess();
        } else {
            AppLog.info(TAG, "XMPPService.networkCameBackFromDown() weird, already connected to XMPP?!?");
        }
    }

    /**
     * @see com.calvorix.android.util.NetworkListener#onNetworkDown()
     */
    @Override
    public void onNetworkDown() {
        AppLog.info(TAG, "XMPPService.networkDown().. call disconnectXMPP()..");
        // false keeps the service alive and broadcasts the down state, so onNetworkUp can log in
        // again later.
        this.disconnectXMPP(false);
    }

    public ArrayList<HostedRoom> getHostedRooms() {
        return hostedRooms;
    }

    public void setHostedRooms(ArrayList<HostedRoom> aHostedRooms) {
        // Stores the caller's list itself, so the caller's later changes show through
        // getHostedRooms.
        hostedRooms = aHostedRooms;
    }

    public GroupChatManager getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(GroupChatManager activeSession) {
        // Replaces the reference only; leave() is called just by clearActiveSession.
        this.activeSession = activeSession;
    }

    private void clearActiveSession() {
        if (activeSession != null) {
            activeSession.leave();
            // Nulling after leave() makes a second call do nothing.
            activeSession = null;
        }
    }
}
