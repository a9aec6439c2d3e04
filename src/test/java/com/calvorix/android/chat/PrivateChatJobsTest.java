/*
 * Drives the private chat screens end to end in Robolectric against HTTP servers on example hosts.
 * Each test signs in with a token and registers the partner's phone for push on the backend. It
 * then opens XMPPChatActivity or the main screen and checks what arrives in that phone's push
 * inbox, the media listing or the screen itself. Helpers read the inbox through gcmpoll and turn
 * each stored "msg" JSON back into a Message; pushToAnna posts to gcmsend to deliver messages the
 * other way. Results that arrive off the test thread are awaited with waitFor. tearDown closes any
 * activity or service still held in the fields.
 */
package com.calvorix.android.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.calvorix.android.SignedInMain.post;
import static com.calvorix.android.SignedInMain.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.MainActivity;
import com.calvorix.android.R;
import com.calvorix.android.SignedInMain;
import com.calvorix.android.data.MessageStore;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.emoticon.EmoticonHtml;
import com.calvorix.android.fragment.follows.ContactsModel;
import com.calvorix.android.imagecache.CacheDirectoryUtil;
import com.calvorix.android.instagram.FileUploader;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.FileUtils;
import com.calvorix.android.util.HttpRequest;
import com.calvorix.android.util.IhLocalBroadcastManager;
import com.calvorix.android.util.UserStore;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Private chat jobs (J22-J27, J29) against the stand-in servers (stubs/start): anna_sun chats with
 * lena.codes, whose phone is a push registration on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatJobsTest {
    /**
     * Base URL of the backend's endpoints; lenaInbox polls gcmpoll under it with the partner
     * phone's regid.
     */
    static final String API = "https://api.service.example/ih/";
    /**
     * The partner's user id: it is the chat key in ChatsManager, the iid of the partner's push
     * registration and the "de" of the partner's pushes.
     */
    static final String LENA = "100000002";
    /**
     * Holds the chat screen a test opened. Tests that close the screen themselves set it back to
     * null, so tearDown does not run the same lifecycle calls a second time.
     */
    ActivityController<XMPPChatActivity> controller;
    /**
     * Set only by startRequestedService, once the started intent targets XMPPService; tearDown
     * destroys it.
     */
    ServiceController<XMPPService> service;

    @Before
    public void signIn() throws Exception {
        // Each test begins signed in with the partner's phone registered. The inbox is polled once
        // here and the result dropped. A later test finds the inbox empty after its receipt was
        // already read, which shows that a poll hands out each message once; so this poll drains
        // anything an earlier test left.
        signInAs("310000004.stub.anna");
        lenaPhoneOn();
        lenaInbox();
    }

    /** lena's phone as a push registration on the backend. */
    static void lenaPhoneOn() throws Exception {
        // regid "lena-phone" is the key lenaInbox polls with, so the two strings must match; iid
        // ties the registration to the partner's user id.
        HashMap<String, String> lenaPhone = new HashMap<String, String>();
        lenaPhone.put("iid", LENA);
        lenaPhone.put("regid", "lena-phone");
        lenaPhone.put("deviceid", "lena-device");
        post("gcmreg", lenaPhone);
    }

    static List<String> mediaFiles() throws Exception {
        // The media server's root page lists its stored keys in a "data" array; tests check that
        // an uploaded key appears there.
        JSONArray data = new JSONObject(new HttpRequest("http://media.example/").getString()).getJSONArray("data");
        List<String> keys = new ArrayList<String>();
        for (int i = 0; i < data.length(); i++) {
            keys.add(data.getString(i));
        }
        return keys;
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order, so the screen's shutdown code runs
        // before the next test builds a new one.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    /** The state a finished Instagram sign-in leaves: the token and the users/self record. */
    static void signInAs(String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserStore.getInstance(app).setToken(token);
        // Fetches users/self with the token and caches its "data" record, the record a finished
        // sign-in would leave.
        InstagramManager.getInstance().cacheUser(new JSONObject(new HttpRequest(
                "https://api.instagram.com/v1/users/self/?access_token=" + token).getString()).getJSONObject("data"));
        // The self user and instagramId are reset to null so nothing from an earlier test's
        // account carries over into this one.
        InstagramManager.getInstance().setSelfUser(null);
        CalvorixApp.instagramId = null;
        MessageStore.clear(); // an earlier test's store would show that test's messages
        // Clearing these singletons makes the next getInstance build new ones. The chat tests
        // later rely on this to reload saved chats from storage.
        ChatsManager.clearInstance();
        UserCache.clear();
        // screens of earlier tests: their receivers in the old broadcast manager, a main screen never closed
        for (Class<?> single : new Class<?>[] { IhLocalBroadcastManager.class, MainActivity.class }) {
            // Each class keeps its singleton in a static field named instance. getDeclaredField
            // finds it even when it is not public, setAccessible allows the write, and null makes
            // the next use create a new instance.
            Field field = single.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // bindStore runs after every reset above, so what it sets up is not wiped by them.
        SignedInMain.bindStore();
    }

    /** The messages the backend holds for lena's phone, as the app wrote them. */
    static List<Message> lenaInbox() throws Exception {
        JSONArray data = new JSONObject(new HttpRequest(API + "gcmpoll?regid=lena-phone").getString()).getJSONArray("data");
        List<Message> messages = new ArrayList<Message>();
        for (int i = 0; i < data.length(); i++) {
            // Each entry's "msg" field is the JSON string the app pushed; toXmppMessage turns it
            // back into a Message so tests can read its properties.
            messages.add(MessageUtils.toXmppMessage(new JSONObject(data.getJSONObject(i).getString("msg"))));
        }
        return messages;
    }

    static Message waitForLenaMessage(final String property) throws Exception {
        // Matches go into a list that lives across polls. Since a poll returns each message once,
        // a match seen in an earlier round is kept rather than lost.
        final List<Message> found = new ArrayList<Message>();
        waitFor("a pushed message to lena with " + property, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                for (Message m : lenaInbox()) {
                    if (m.getProperty(property) != null) {
                        found.add(m);
                    }
                }
                return !found.isEmpty();
            }
        });
        return found.get(0);
    }

    XMPPChatActivity openChat(String id, String name) throws Exception {
        // The activity reads the partner's id and name from these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XMPPChatActivity.class)
                .putExtra("extra_user_id", id).putExtra("extra_user_name", name);
        controller = Robolectric.buildActivity(XMPPChatActivity.class, intent).setup();
        // opening a screen registers the device for push
        waitFor("push registration", new Callable<Boolean>() {
            public Boolean call() {
                return InstagramManager.getInstance().getGcmCount(CalvorixApp.instagramId) > 0;
            }
        });
        return controller.get();
    }

    static ListView messageList(XMPPChatActivity activity) {
        return (ListView) activity.getCurrentFragment().getView().findViewById(R.id.commentList);
    }

    static ChatMessage lastMessage(XMPPChatActivity activity) {
        ListView list = messageList(activity);
        // Returns null while the list is empty instead of indexing at -1, so waits can poll it
        // safely.
        return list.getAdapter().getCount() == 0 ? null : (ChatMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    static ChatMessage fromLena(String text) {
        ChatMessage m = new ChatMessage();
        // deviceId holds the partner's user id, and the nanoTime suffix keeps uniqueId from
        // repeating, so isDuplicate never drops it.
        m.deviceId = LENA;
        m.username = "lena.codes";
        m.uniqueId = "lena-" + System.nanoTime();
        m.text = text;
        return m;
    }

    /** The device's part: runs the chat service that the main screen asked for, once it asks. */
    void startRequestedService() throws Exception {
        // Robolectric records started services without running them. Each poll takes the next
        // recorded start; starts for other services are consumed and skipped. Once one targets
        // XMPPService, the service is built, created and started with that same intent.
        waitFor("the chat service request", new Callable<Boolean>() {
            public Boolean call() {
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (started != null && started.getComponent() != null && XMPPService.class.getName().equals(started.getComponent().getClassName())) {
                    service = Robolectric.buildService(XMPPService.class, started).create().startCommand(0, 1);
                }
                return service != null;
            }
        });
        // Sending and receiving need a logged-in connection, so the helper returns only once the
        // service reports it.
        waitFor("xmpp login", new Callable<Boolean>() {
            public Boolean call() {
                return XMPPService.isConnected();
            }
        });
    }

    @Test
    public void openingAChatShowsThePartnerAndTheHistory() throws Exception {
        // The partner's message is added to the chat before the screen opens, so the screen can
        // only show it as stored history.
        ChatsManager.getInstance().putChat(LENA, "lena.codes", null);
        ChatsManager.getInstance().getChat(LENA).sendMessage(fromLena("hello anna"), false);

        final XMPPChatActivity activity = openChat(LENA, "lena.codes");

        assertEquals("lena.codes", ((TextView) activity.getCurrentFragment().getView().findViewById(R.id.title)).getText().toString());
        waitFor("history", new Callable<Boolean>() {
            public Boolean call() {
                return lastMessage(activity) != null;
            }
        });
        assertEquals("hello anna", lastMessage(activity).text);

        // the screen closes: its drawer stops following the chats, and older history that a fetch
        // brings after the screen is collected is dropped
        SectionedChatListAdapter drawer = activity.chatAdapter;
        // The drawer's row count is taken before the screen closes; a chat added afterwards must
        // leave it unchanged.
        int rows = drawer.getCount();
        ChatAdapter messages = (ChatAdapter) messageList(activity).getAdapter();
        controller.pause().stop().destroy();
        controller = null;
        ChatsManager.getInstance().putChat("310000005", "marco.photo", null);
        // Idling the main looper delivers any queued list updates before the count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, drawer.getCount());
        // Clearing fragmentRef leaves the adapter without its fragment. Running a fetch result
        // after that must finish without throwing.
        messages.fragmentRef.clear();
        new UpdateMessagesTask(new FetchMoreMessagesTask(messages), new Vector<ChatMessage>(messages.messages)).run();
    }

    /** A second intent for a chat whose page is not shown yet reuses that page. */
    @Test
    public void aChatOpenedTwiceBeforeItShowsHasOnePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XMPPChatActivity.class)
                .putExtra("extra_user_id", LENA).putExtra("extra_user_name", "lena.codes");
        // The screen is created, started and resumed without setup, then receives the same intent
        // again while paused. The second request arrives before the first page has been shown, and
        // the pager must still hold one page.
        controller = Robolectric.buildActivity(XMPPChatActivity.class, intent).create().start().resume();
        controller.pause().newIntent(intent).resume();
        assertEquals(1, controller.get().pagerAdapter.getCount());
    }

    /** Before the own user id is known, chats are kept under the partner's id alone. */
    @Test
    public void chatsKeptBeforeTheOwnIdIsKnownAreFoundAndEnded() throws Exception {
        // The cached record has a username and no id, so the own id stays unknown while the chats
        // are saved.
        InstagramManager.getInstance().cacheUser(new JSONObject().put("username", "anna_sun"));
        ChatsManager.getInstance().putChat(LENA, "lena.codes", null);
        ChatsManager.getInstance().putChat("310000005", "marco.photo", null);
        // saveChats followed by clearInstance makes the next getInstance load from storage.
        // Finding the chat by the partner's id shows how it was keyed.
        ChatsManager.getInstance().saveChats();
        ChatsManager.clearInstance();
        assertEquals("lena.codes", ChatsManager.getInstance().getChat(LENA).user.getUsername());
        ChatsManager.getInstance().endChat("310000005");
        // Ending one of two chats leaves one, which shows endChat found the entry under the same
        // bare id.
        assertEquals(1, ChatsManager.getInstance().getChats().size());
    }

    /** The main screen starts with saved private chats only; its drawer takes a new chat. */
    @Test
    public void drawerOfSavedPrivateChatsTakesANewChat() throws Exception {
        ChatsManager.getInstance().putChat(LENA, "lena.codes", null);
        ChatsManager.getInstance().saveChats();
        // Starts the main screen signed in with the given id, username and token; its drawer is
        // filled from the saved chats.
        SignedInMain main = SignedInMain.start("310000004", "anna_sun", "310000004.stub.anna");
        View screen = main.activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // A swipe from the left edge, x 2 to 120 at y 300, opens the drawer. All three events
        // share one down time, so they form one gesture.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 300, 0));
        SignedInMain.idle(500);
        ListView list = (ListView) main.activity.findViewById(R.id.layout_container).findViewById(android.R.id.list);
        // Two rows with one saved chat and three after a second chat is added: each new chat adds
        // one row while the screen is open.
        assertEquals(2, list.getChildCount());
        ChatsManager.getInstance().putChat("310000005", "marco.photo", null);
        SignedInMain.idle(500);
        assertEquals(3, list.getChildCount());
        main.controller.pause().stop().destroy();
    }

    @Test
    public void enterSendsTheTextToThePartnerAndShowsIt() throws Exception {
        final XMPPChatActivity activity = openChat(LENA, "lena.codes");
        EditText input = (EditText) activity.getCurrentFragment().getView().findViewById(R.id.commentInputField);
        input.setText("see you at the tram");
        // A single ENTER key-up event is enough to send the typed text.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        Message pushed = waitForLenaMessage("i");
        // Bodies are compared trimmed, so whitespace added around the text on the way does not
        // count.
        assertEquals("see you at the tram", pushed.getBody().trim());
        assertEquals("anna_sun", pushed.getProperty("username"));
        assertEquals("see you at the tram", lastMessage(activity).text.trim());
        // The input field is emptied after a send.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void recordedVoiceIsUploadedSentAndUsesAFreeVoiceMessage() throws Exception {
        // This test signs in as another account through the main screen, replacing the signIn
        // token. The partner's phone is registered again, and the chat service that screen
        // requested is started before the chat opens.
        SignedInMain main = SignedInMain.start("310000006", "kira_travels", "310000006.stub.kira");
        lenaPhoneOn();
        startRequestedService();
        final XMPPChatActivity activity = openChat(LENA, "lena.codes");
        waitFor("own user record", new Callable<Boolean>() {
            public Boolean call() {
                return InstagramManager.getInstance().getSelfUser() != null;
            }
        });
        // The free voice message count is read before recording, so the check below can expect
        // exactly one less.
        int free = InstagramManager.getInstance().getSelfUser().getRemainingvc();
        View root = activity.getCurrentFragment().getView();

        // the seed's 15 free voice messages and no purchase: the gate lets recording start
        root.findViewById(R.id.audioRecordSendBt).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.inputAreaVoice).getVisibility());
        // A 2048-byte file named audio_in.dat is written into the cache directory between the
        // click that starts recording and the one that ends it.
        FileOutputStream mic = new FileOutputStream(new File(CacheDirectoryUtil.getCacheDirectory(activity), "audio_in.dat"));
        mic.write(new byte[2048]);
        mic.close();
        // Sleeping 2100 ms makes the recording run past two seconds before the second click stops
        // and sends it.
        Thread.sleep(2100);
        root.findViewById(R.id.audioRecordSendBt).performClick();

        Message pushed = waitForLenaMessage("vc");
        String key = (String) pushed.getProperty("vc");
        // The pushed key begins with vc_ and the sender's own id. The media server lists it under
        // the ih.usr/ prefix, which the voice key itself leaves out.
        assertTrue(key, key.startsWith("vc_310000006_"));
        assertTrue(mediaFiles().contains("ih.usr/" + key));
        assertEquals(key, lastMessage(activity).fileKey);
        assertEquals(free - 1, InstagramManager.getInstance().getSelfUser().getRemainingvc());
        main.controller.pause().stop().destroy();
    }

    @Test
    public void pickedPhotoIsUploadedAndSentToThePartner() throws Exception {
        final XMPPChatActivity activity = openChat(LENA, "lena.codes");
        // A 40 by 30 PNG stands ready in the cache directory to be returned as the picked image.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // External storage is reported as mounted before the source dialog opens; its first item
        // must be the gallery.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.getCurrentFragment().getView().findViewById(R.id.emoticonButton).performClick();
        ListView sources = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(activity.getString(R.string.the_gallery), sources.getAdapter().getItem(0));
        sources.performItemClick(null, 0, 0);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Choosing the gallery starts a GET_CONTENT picker; its result is delivered with the
        // file's URI, as a real pick would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Message pushed = waitForLenaMessage("vc");
        String key = (String) pushed.getProperty("vc");
        // Unlike a voice key, a photo key keeps the ih.usr/ prefix, and it ends in .jpg even
        // though a PNG was picked.
        assertTrue(key, key.startsWith("ih.usr/p_310000004_") && key.endsWith(".jpg"));
        assertTrue(mediaFiles().contains(key));
        assertEquals(key, lastMessage(activity).fileKey);
    }

    @Test
    public void shownPartnerMessageIsReceiptedAndCanBeCopiedButNotDeletedUnpaid() throws Exception {
        ChatsManager.getInstance().putChat(LENA, "lena.codes", null);
        ChatMessage hello = fromLena("copy me");
        ChatsManager.getInstance().getChat(LENA).sendMessage(hello, false);
        final XMPPChatActivity activity = openChat(LENA, "lena.codes");

        // Showing the partner's message pushes a read receipt back: a message with "r" whose "i"
        // is the shown message's uniqueId.
        Message receipt = waitForLenaMessage("r");
        assertEquals(hello.uniqueId, receipt.getProperty("i"));

        ListView list = messageList(activity);
        // getView builds a row for the first message directly, so its click handlers can be used
        // without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.private_msg_content).performClick();
        // In the message menu, item 1 copies the text and item 0 deletes the message.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(R.id.private_msg_content).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // the store answers unpaid: the purchase is offered and nothing is deleted
        assertEquals(1, list.getAdapter().getCount());
        // The inbox is empty: the receipt was already taken by the earlier poll, and no delete was
        // pushed.
        assertTrue(lenaInbox().isEmpty());
    }

    @Test
    public void stickerGoesIntoTheMessageAndTheChatOutlivesTheScreen() throws Exception {
        final XMPPChatActivity activity = openChat(LENA, "lena.codes");
        View root = activity.getCurrentFragment().getView();
        root.findViewById(R.id.emoticonToggleIndicator).performClick();
        View panel = root.findViewById(R.id.selector_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out the window at 480 by 800 gives the grid a real width, which the
        // column arithmetic below needs.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        GridView stickers = findGrid(panel);
        shadowOf(Looper.getMainLooper()).idle();
        // the cells take the height of as many 48dp columns with 4dp spacing as fit the grid
        int columns = stickers.getWidth() / (activity.getResources().getDimensionPixelSize(R.dimen.emoticon_icon_width)
                + activity.getResources().getDimensionPixelSize(R.dimen.emoticon_icon_spacing));
        ImageView cell = (ImageView) stickers.getChildAt(0);
        // For example, a 480-pixel grid with 48 plus 4 pixels per column has 480/52 = 9 columns,
        // so cells are 480/9 - 4 = 49 pixels high.
        assertEquals(stickers.getWidth() / columns - activity.getResources().getDimensionPixelSize(R.dimen.emoticon_icon_spacing), cell.getHeight());
        cell.performClick();
        // the tapped sticker fades out
        SignedInMain.idle(700);
        assertTrue(cell.getAnimation().hasEnded());
        assertEquals(0, cell.getDrawable().getAlpha());
        EditText input = (EditText) root.findViewById(R.id.commentInputField);
        // One ImageSpan in the input means the sticker went in as an image; the sent body then
        // carries it as an <img> tag.
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(waitForLenaMessage("i").getBody().contains("<img"));

        // leaving the chat screen without the main screen stores the open chats
        controller.pause().stop().destroy();
        controller = null;
        // Open chats are written to active_chats.obj in the cache directory; the wait ends once
        // the file has any bytes.
        final File saved = new File(CacheDirectoryUtil.getCacheDirectory(activity), "active_chats.obj");
        waitFor("saved chats", new Callable<Boolean>() {
            public Boolean call() {
                return saved.length() > 0;
            }
        });
        // The extra sleep gives the write time to finish, since a non-zero length only shows that
        // it has started.
        Thread.sleep(200);
        // A new ChatsManager must load the partner's chat from that file.
        ChatsManager.clearInstance();
        assertEquals("lena.codes", ChatsManager.getInstance().getChat(LENA).user.getUsername());
    }

    @Test
    public void notificationShowsEmoticonsAsPictures() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The ":)" at the end of the text becomes its own picture after the text before it, so the
        // lines container holds two children.
        RemoteViews views = EmoticonHtml.buildMessageView(app.getPackageName(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888),
                "marco.photo", "marco.photo", "still there? :)");
        ViewGroup lines = (ViewGroup) views.apply(app, null).findViewById(R.id.lines);
        assertEquals(2, lines.getChildCount());
        // The text part keeps its trailing space, because the split falls exactly at the emoticon.
        assertEquals("still there? ", ((TextView) lines.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertTrue(lines.getChildAt(1) instanceof ImageView);
    }

    /**
     * Depth-first search that returns the first GridView at or below the view, or null when there
     * is none.
     */
    static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    static void pushToAnna(String fromId, String fromName, String text) throws Exception {
        // Builds a push in the wire form: "u" is the sender's name, "i" a nanoTime id so repeated
        // tests are not dropped as duplicates, "t" the text and "de" the sender's id.
        pushToAnna(new JSONObject().put("u", fromName).put("i", "push-" + System.nanoTime()).put("t", text).put("de", fromId));
    }

    static void pushToAnna(JSONObject message) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        // Every push goes to the signed-in account's id, and the backend must answer OK.
        params.put("toid", "310000004");
        params.put("msg", message.toString());
        assertTrue(post("gcmsend", params).contains("OK"));
    }

    /** lena's phone sends a photo and a voice message the way the app sends them: ten spaces and the file key. */
    @Test
    public void partnersPhotoAndVoiceShowAndTheVoicePlays() throws Exception {
        final XMPPChatActivity activity = openChat(LENA, "lena.codes");
        byte[] clip = "lena's clip".getBytes("UTF-8");
        File recorded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lena.3gp");
        FileOutputStream out = new FileOutputStream(recorded);
        out.write(clip);
        out.close();
        // The voice key follows the vc_ and sender-id pattern with a .3gp ending. The clip is
        // uploaded under ih.usr first, so the receiving side has a file to fetch and play.
        String voiceKey = "vc_100000002_" + System.nanoTime() + ".3gp";
        new FileUploader().upload(recorded, voiceKey, "ih.usr", null);
        final ListView list = messageList(activity);
        // The photo is pushed and must appear before the voice is pushed, which fixes the photo at
        // row 0 and the voice at row 1.
        pushToAnna(new JSONObject().put("u", "lena.codes").put("i", "lena-photo").put("t", "          ")
                .put("vc", "ih.usr/p_100000002_tram.jpg").put("de", LENA));
        waitFor("the photo message", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        pushToAnna(new JSONObject().put("u", "lena.codes").put("i", "lena-voice").put("t", "          ")
                .put("vc", voiceKey).put("de", LENA));
        waitFor("the voice message", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });

        View photoRow = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, photoRow.findViewById(R.id.private_msg_photo).getVisibility());
        // A photo row hides the play control, and a voice row hides the photo view.
        assertEquals(View.GONE, photoRow.findViewById(R.id.private_msg_play).getVisibility());
        View voiceRow = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, voiceRow.findViewById(R.id.private_msg_photo).getVisibility());
        // ShadowMediaPlayer needs media info for a data source before it can prepare; here every
        // source gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        voiceRow.findViewById(R.id.private_msg_play).performClick();
        final ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        waitFor("playback", new Callable<Boolean>() {
            public Boolean call() {
                return adapter.player != null && shadowOf(adapter.player).getState() == ShadowMediaPlayer.State.STARTED;
            }
        });
        File played = FileUtils.getFile(voiceKey);
        // The player plays the local file for the key, and that file's bytes equal the uploaded
        // clip, so playback used the downloaded copy.
        assertEquals(DataSource.toDataSource(activity, Uri.fromFile(played)), shadowOf(adapter.player).getDataSource());
        assertArrayEquals(clip, Files.readAllBytes(played.toPath()));
    }

    @Test
    public void pushedMessagesReachTheOpenChatOrTheNotificationBar() throws Exception {
        // the main screen loads anna's contacts, marco.photo among them
        SignedInMain main = SignedInMain.start("310000004", "anna_sun", "310000004.stub.anna");
        // Marco's id must be among the loaded contacts before the main screen is set aside.
        waitFor("the contacts", new Callable<Boolean>() {
            public Boolean call() {
                return ContactsModel.getInstance().findUser("310000005") != null;
            }
        });
        // The main screen is paused and stopped but kept until the end of the test, when it is
        // destroyed.
        main.controller.pause().stop();
        // The partner's phone is registered again after the main screen's own sign-in.
        lenaPhoneOn();
        final XMPPChatActivity activity = openChat(LENA, "lena.codes");
        pushToAnna(LENA, "lena.codes", "are you there?");
        waitFor("message in the open chat", new Callable<Boolean>() {
            public Boolean call() {
                return lastMessage(activity) != null && "are you there?".equals(lastMessage(activity).text);
            }
        });

        // another sender while the chat screen is in front: stored as unread, no notification
        pushToAnna("310000005", "marco.photo", "hi from marco");
        waitFor("stored message", new Callable<Boolean>() {
            public Boolean call() {
                ChatConversation marco = ChatsManager.getInstance().getChat("310000005");
                // loadMessages(0) returns the chat's stored messages; one entry shows the push was
                // kept although its chat was not on screen.
                return marco != null && marco.loadMessages(0).size() == 1;
            }
        });
        assertEquals("hi from marco", ChatsManager.getInstance().getChat("310000005").loadMessages(0).get(0).text);
        final ViewGroup titlebar = (ViewGroup) activity.getCurrentFragment().getView().findViewById(R.id.titlebar);
        waitFor("the badge of other chats' unread messages", new Callable<Boolean>() {
            public Boolean call() {
                // The unread badge is the titlebar's last child, and its second child holds the
                // count, which must read 1 for the one stored message.
                ViewGroup badge = (ViewGroup) titlebar.getChildAt(titlebar.getChildCount() - 1);
                return badge.getVisibility() == View.VISIBLE && "1".equals(((TextView) badge.getChildAt(1)).getText().toString());
            }
        });
        final NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // While the chat screen is in front, another sender's message raises no notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // Once the chat screen is stopped, the next push from the other sender must raise a
        // notification instead.
        controller.pause().stop();
        pushToAnna("310000005", "marco.photo", "still there?");
        waitFor("notification", new Callable<Boolean>() {
            public Boolean call() {
                return !shadowOf(nm).getAllNotifications().isEmpty();
            }
        });
        // The notification's content intent carries the sender's id as extra_user_id, so tapping
        // it opens that sender's chat.
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("310000005", open.getStringExtra("extra_user_id"));

        // a second sender's notification leaves the first one opening marco's chat
        pushToAnna("310000006", "kira_travels", "anna?");
        waitFor("second notification", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(nm).getAllNotifications().size() == 2;
            }
        });
        List<String> senders = new ArrayList<String>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            senders.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("extra_user_id"));
        }
        // Both notifications remain and each opens its own sender's chat, so the second did not
        // overwrite the first.
        assertTrue(senders.toString(), senders.contains("310000005") && senders.contains("310000006"));
        controller.destroy();
        controller = null;
        main.controller.destroy();
    }
}
