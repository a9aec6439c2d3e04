/*
 * Exercises group chat rooms and XMPPService against a live XMPP server through Smack. A second
 * client made by connect() plays the other user: it joins a room with MultiUserChat and sends or
 * reads messages while the app's chat screen and service run under Robolectric. openLobby signs
 * in, opens the chat screen, starts the service the screen requested and waits until the title
 * shows the lobby has been joined. tearDown closes the activity, the service and the other client
 * after each test.
 */
package com.calvorix.android.chat;

import static com.calvorix.android.chat.PrivateChatJobsTest.signInAs;
import static com.calvorix.android.SignedInMain.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.SignedInMain;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Group rooms (J28) and the XMPP connection (J30) against prosody (stubs/start).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest {
    /**
     * Each test sets only the fields it needs; tearDown skips any that stay null.
     */
    ActivityController<XMPPChatActivity> controller;
    ServiceController<XMPPService> service;
    XMPPConnection other;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        if (other != null) {
            other.disconnect();
        }
    }

    /** Another user's client, with the account made in-band when it is new. */
    static XMPPConnection connect(String id) throws Exception {
        // TLS is required on this connection.
        ConnectionConfiguration config = new ConnectionConfiguration("xmpp.chatservice.example", 50138);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        XMPPConnection connection = new XMPPConnection(config);
        connection.connect();
        // Account creation fails when the account already exists, and that failure is ignored. The
        // login then uses the id as both user name and password, with the resource "test".
        try {
            connection.getAccountManager().createAccount(id, id);
        } catch (Exception exists) {
            // made by an earlier run
        }
        connection.login(id, id, "test");
        return connection;
    }

    /**
     * Only ChatMessage rows whose text is exactly equal count; other row types are skipped.
     */
    static boolean shows(ListAdapter adapter, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ChatMessage && text.equals(((ChatMessage) adapter.getItem(i)).text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the first started intent that names a component, checks that it is the XMPP service,
     * and builds the service from that same intent with create and one start command.
     */
    void startRequestedService() {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started.getComponent() == null);
        assertEquals(XMPPService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(XMPPService.class, started).create().startCommand(0, 1);
    }

    /** anna's group chat screen, once it has joined the lobby. */
    View openLobby() throws Exception {
        signInAs("310000004.stub.anna");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XMPPChatActivity.class).putExtra("extra_chat_type", 1);
        controller = Robolectric.buildActivity(XMPPChatActivity.class, intent).setup();
        // Runs the posted startup work so the screen has requested its service before that intent
        // is pulled.
        shadowOf(Looper.getMainLooper()).idle();
        startRequestedService();
        final View root = controller.get().getCurrentFragment().getView();
        // Joining shows in the title, which starts with Explore followed by a parenthesised count.
        waitFor("joining the lobby", new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) root.findViewById(R.id.titleView)).getText().toString().startsWith("Explore (");
            }
        });
        return root;
    }

    /** The labels of the room list dialog, which the toolbar's right control opens. */
    static List<String> roomLabels(View root) {
        // The right toolbar control opens the room dialog. The labels are read and the dialog is
        // dismissed, so the next call opens a fresh one with current counts.
        root.findViewById(R.id.clickableRight).performClick();
        ListAdapter rooms = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < rooms.getCount(); i++) {
            labels.add(rooms.getItem(i).toString());
        }
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return labels;
    }

    /** lena, in the lobby from another client. */
    MultiUserChat lenaInLobby() throws Exception {
        // Kept in other so tearDown disconnects it.
        other = connect("100000002");
        MultiUserChat lobby = new MultiUserChat(other, "lobby@muc.chathost.example");
        lobby.join("lena.codes");
        return lobby;
    }

    static Message fromLena(MultiUserChat lobby, String body) {
        Message m = lobby.createMessage();
        m.setBody(body);
        // The sender's name and id travel as Smack message properties, not in the body.
        m.setProperty("username", "lena.codes");
        m.setProperty("d", "100000002");
        return m;
    }

    @Test
    public void lobbyIsJoinedAndMessagesGoBothWays() throws Exception {
        final View root = openLobby();
        final ListView list = (ListView) root.findViewById(R.id.list);

        MultiUserChat lobby = lenaInLobby();
        // nanoTime makes the body unique, so messages left in the room by earlier runs cannot
        // match.
        final String fromLena = "hello lobby " + System.nanoTime();
        lobby.sendMessage(fromLena(lobby, fromLena));
        waitFor("lena's message", new Callable<Boolean>() {
            public Boolean call() {
                return shows(list.getAdapter(), fromLena);
            }
        });

        String fromAnna = "hi lena " + System.nanoTime();
        EditText input = (EditText) root.findViewById(R.id.commentInputField);
        input.setText(fromAnna);
        // Releasing the Enter key sends the typed text.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Message received = null;
        // Polls the room for up to 20 rounds of 500 ms, idling the main looper each round so the
        // app's send can run. Bodies are trimmed before they are compared.
        for (int i = 0; i < 20 && received == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Message next = lobby.nextMessage(500);
            if (next != null && next.getBody() != null && next.getBody().trim().equals(fromAnna)) {
                received = next;
            }
        }
        assertEquals("anna_sun", received.getProperty("username"));

        // the room list
        List<String> names = new ArrayList<String>();
        for (String label : roomLabels(root)) {
            // Strips a trailing member count such as " (3)" so room names compare without it.
            names.add(label.replaceAll(" \\(\\d+\\)$", ""));
        }
        assertTrue(names.toString(), names.contains("Photo Walk") && names.contains("Lisbon Meetup") && names.contains("Explore"));
    }

    @Test
    public void roomCountsRefreshAfterTheScreenComesBack() throws Exception {
        final View root = openLobby();
        // While the screen is paused, another client joins a room. Only a refresh after resume can
        // make the label with count 1 appear.
        controller.pause();
        SignedInMain.idle(300);
        other = connect("100000002");
        new MultiUserChat(other, "photowalk@muc.chathost.example").join("lena.codes");
        controller.resume();
        waitFor("lena counted in Photo Walk", new Callable<Boolean>() {
            public Boolean call() {
                return roomLabels(root).contains("Photo Walk (1)");
            }
        });
    }

    @Test
    public void voiceClipPlaysWithoutHoldingTheScreenAndIsReleasedAtTheEnd() throws Exception {
        final View root = openLobby();
        final ListView list = (ListView) root.findViewById(R.id.list);
        MultiUserChat lobby = lenaInLobby();
        // A unique key, so only this test's message matches in the row search below.
        final String voiceKey = "gc.ic/vc_100000002_" + System.nanoTime() + ".3gp";
        Message m = fromLena(lobby, "Voice posted by me!  Please upgrade to latest version to view.");
        m.setProperty("vc", voiceKey);
        lobby.sendMessage(m);
        // A one-element array lets the anonymous Callable store the row index it finds.
        final int[] row = { -1 };
        waitFor("lena's voice message", new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (voiceKey.equals(((ChatMessage) list.getAdapter().getItem(i)).fileKey)) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        });

        // a clip that takes two seconds to buffer: the tap returns at once and playback follows
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Duration 1000 ms and preparation delay 2000 ms, so playback can only start after
                // two seconds of looper time.
                return new ShadowMediaPlayer.MediaInfo(1000, 2000);
            }
        });
        long tapped = SystemClock.uptimeMillis();
        list.getAdapter().getView(row[0], null, list).findViewById(R.id.play_vc).performClick();
        // The click must return in under 2000 ms of uptime, which shows that preparing the clip
        // does not block the main thread.
        assertTrue(SystemClock.uptimeMillis() - tapped < 2000);
        // The adapter's player is read by reflection.
        final MediaPlayer player = ReflectionHelpers.getField(list.getAdapter(), "player");
        // The data source is the media host followed by the voice key.
        assertEquals(DataSource.toDataSource("http://media.example/" + voiceKey), shadowOf(player).getDataSource());
        // Advancing 2000 ms covers the preparation delay, after which the player must be playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // the screen's activity is gone by the clip's end: the player is still released
        ReflectionHelpers.setField(list.getAdapter(), "activityRef", new WeakReference<Activity>(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void serviceCreatesTheAccountLogsInAndFollowsTheNetwork() throws Exception {
        signInAs("310000005.stub.marco");
        // Deletes any account left from earlier runs so the service has to create it; a failure
        // means there was none to delete.
        try {
            XMPPConnection old = connect("310000005");
            old.getAccountManager().deleteAccount();
            old.disconnect();
        } catch (Exception none) {
            // no account yet
        }
        final List<Boolean> states = new ArrayList<Boolean>();
        // Records the up extra of each connectivity broadcast in order; the test expects up, then
        // down, then up.
        CalvorixApp.registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getBooleanExtra("up", false));
            }
        }, new IntentFilter("com.calvorix.android.ACTION_XMPP_CONNECTIVITY_STATE_CHANGED"));

        // Created without a start command; the service logs in on its own.
        service = Robolectric.buildService(XMPPService.class).create();
        waitFor("login", new Callable<Boolean>() {
            public Boolean call() {
                return XMPPService.isConnected() && !states.isEmpty();
            }
        });
        assertEquals(Boolean.TRUE, states.get(0));
        other = connect("310000005"); // the account the service made answers to its password

        // After the network goes down, the connection must be null and the second recorded state
        // false.
        sendConnectivity(false);
        waitFor("disconnect", new Callable<Boolean>() {
            public Boolean call() {
                return XMPPService.getInstance().connection == null && states.size() == 2;
            }
        });
        assertEquals(Boolean.FALSE, states.get(1));

        sendConnectivity(true);
        waitFor("login after the network came back", new Callable<Boolean>() {
            public Boolean call() {
                return XMPPService.isConnected() && states.size() == 3;
            }
        });
        assertEquals(Boolean.TRUE, states.get(2));
    }

    static void sendConnectivity(boolean up) {
        // Builds a WIFI NetworkInfo whose connected state follows up. The type name is set by
        // reflection, and the broadcast carries EXTRA_NO_CONNECTIVITY as the opposite of up.
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !up));
        // Idling the main looper delivers the broadcast to the service's receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
