/*
 * Runs the group chat screen on top of ChatFragment. While resumed, it shows cached messages,
 * takes over or starts the XMPP session, loads the hosted room list and joins the room last chosen
 * in preferences. Room events come back through the GroupChatListener callbacks. Slow work runs on
 * helper tasks and threads that write into this fragment's package-visible fields (rooms, user,
 * prefs, groupChat, allowSpam), so those fields are filled only after the matching task finishes.
 * Text, photo and voice posts each build a Smack message carrying the sender's properties and send
 * it off the UI thread, and onPause sets the paused flag that makes isFragmentActive false.
 */
package com.calvorix.android.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.chat.ClickThrottle;
import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.chat.XMPPChatActivity;
import com.calvorix.android.chat.XMPPService;
import com.calvorix.android.domain.User;
import com.calvorix.android.groupchat.ChatAdapter;
import com.calvorix.android.groupchat.GroupChatListener;
import com.calvorix.android.groupchat.GroupChatManager;
import com.calvorix.android.instagram.PhotoUploadTask;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.NetworkUtil;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.widget.AlertDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.RoomInfo;

public final class GroupChatFragment extends ChatFragment implements GroupChatListener {

    static final String TAG = GroupChatFragment.class.getSimpleName();
    /**
     * Gates the join status toasts; nothing in this class sets it to true, so onRoomJoined only
     * updates the title and onRoomJoinFailed shows nothing.
     */
    private static boolean showStatusMessages = false;
    private TextView roomTitleView;
    ListView listView;
    ChatAdapter adapter;

    User user;
    /**
     * Hosted rooms written by LoadRoomsTask and updateOccupantCounts; their order is the order of
     * the room dialog items, which RoomSelectListener indexes by position.
     */
    ArrayList<HostedRoom> rooms;
    /**
     * Cleared again by onRoomsLoaded or onGettingRoomsFailed.
     */
    private boolean loadingRooms;
    SharedPreferences prefs;
    /**
     * Session taken from XMPPService; it is null when none exists, when the session has not joined
     * a room, or after the connection drops, and the post methods check for null before building a
     * message.
     */
    GroupChatManager groupChat;
    /**
     * Set by the first message received while active and cleared when reconnectIfNeeded restarts
     * the session; reconnect handling runs only while it is true.
     */
    private boolean joined;
    /**
     * Set in onPause and cleared in onResume; in between, it makes isFragmentActive return false.
     */
    private boolean paused;
    /**
     * Remote setting loaded by LoadSpamSettingTask; when true, text posts skip the rapid-tap
     * throttle.
     */
    boolean allowSpam;
    /**
     * Number of emoticons inserted into the current input; it is capped at 8 and resets when the
     * input empties or a post clears it.
     */
    int emoticonCount;
    /**
     * Background poller started in onResume and interrupted in onPause.
     */
    private PollingThread pollThread;
    /**
     * Occupant count for each room JID, filled by updateOccupantCounts and shown in the room
     * dialog labels.
     */
    private HashMap<String, Integer> occupantCounts = new HashMap<String, Integer>();

    /**
     * Factory that registers this class's log tag with AppLog and returns a new fragment.
     */
    public static GroupChatFragment newInstance() {
        AppLog.registerTag(TAG);
        AppLog.info(TAG, "new fragment instance: ", TAG);
        return new GroupChatFragment();
    }

    /**
     * Binds the transcript list to a ChatAdapter, hides the owner row and divider, sets the
     * default title and starts an async read of the spam setting; it needs the created view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLog.info(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);

        final View view = getView();
        listView = (ListView) view.findViewById(R.id.list);
        adapter = new ChatAdapter(getActivity(), this.getLayoutInflater(null));
        adapter.setFragment(this);
        listView.setAdapter(adapter);

        view.findViewById(R.id.owner_layout).setVisibility(View.GONE);
        view.findViewById(R.id.owner_divider).setVisibility(View.GONE);
        roomTitleView = (TextView) view.findViewById(R.id.titleView);
        roomTitleView.setText(R.string.group_chat);

        listView.setOnScrollListener(new ScrollTranscriptListener(this));

        loadSpamSetting();
    }

    /**
     * Clears paused first so the tasks started next see an active fragment, then shows cached
     * messages, takes over or starts the session with a room load, and starts polling.
     */
    @Override
    public void onResume() {
        AppLog.info(TAG, "onResume()");
        super.onResume();
        paused = false;
        loadCachedMessages();
        startXmppAndJoin();
        startPolling();
    }

    /**
     * Removes this fragment as the session's listener, stops the poller, and saves recent messages
     * on a thread so the next onResume can show them.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (groupChat != null) {
            groupChat.setListener(null);
        }
        stopPolling();
        saveLastMessages();
    }

    /**
     * The first message received while active marks the room as joined, which enables
     * reconnectIfNeeded; messages arriving while inactive are not added.
     */
    @Override
    public void handleReceivedMessage(ChatMessage message) {
        AppLog.info(TAG, "just got a message: " + message.text + " from " + message.username);
        if (isFragmentActive()) {
            if (!joined) {
                joined = true;
            }
            adapter.addComment(message);
        }
    }

    /**
     * Shows the room name followed by its count, for example Explore (12).
     */
    @Override
    public void onParticipantCountChanged(int count, String roomName) {
        if (isFragmentActive()) {
            roomTitleView.setText(String.format("%s (%d)", roomName, count));
        }
    }

    /**
     * The title count comes from the session, so the title is updated only while groupChat is
     * still held.
     */
    @Override
    public void onRoomJoined(String roomId, String roomName) {
        if (isFragmentActive()) {
            if (showStatusMessages) {
                showMessage(getString(R.string.joined_room, roomName));
            }
            if (groupChat != null) {
                roomTitleView.setText(String.format("%s (%d)", roomName, groupChat.getParticipantCount()));
            }
        }
    }

    @Override
    public void onRoomJoinFailed(String roomId, String roomName) {
        if (isFragmentActive()) {
            try {
                if (showStatusMessages) {
                    showMessage(getString(R.string.join_room_failed));
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Allows at most 8 emoticons per input: a ninth selection is still logged to Analytics but is
     * not inserted.
     */
    @Override
    public void insertEmoticon(Spanned text) {
        Analytics.logEvent("EMOTICON_SELECTED");

        if (emoticonCount < 8) {
            emoticonCount++;
            super.insertEmoticon(text);
        }
    }

    /**
     * Turns the styled input into a bare HTML body and posts it on a PostMessageThread; nothing is
     * sent when there is no session, the body is blank or the tap is throttled.
     */
    @Override
    protected void sendTextMessage() {
        if (groupChat == null) {
            AppLog.warning(TAG, "groupChat is null; cannot post comment to room");
            return;
        }

        // Html.toHtml wraps text in paragraph tags; the paragraph, underline and line break tags
        // are removed, so only other inline tags remain.
        String text = Html.toHtml(getInputField().getText())
                .replace("<p>", "")
                .replace("</p>", "")
                .replace("<u>", "")
                .replace("</u>", "")
                .replace("<br>", "")
                ;

        // Paragraph tags with attributes, such as <p dir="ltr">, are removed one form at a time:
        // each pass deletes every copy of the first opening tag it finds.
        int index;
        while (text.contains("<p ")) {
            index = text.indexOf("<p");
            text = text.replace(text.substring(index, text.indexOf(">", index) + 1), "");
        }

        // Newlines alone count as blank, so an input made only of line breaks sends nothing.
        if (StringUtils.isBlank(text.replace("\n", ""))) {
            return;
        }

        // allowSpam from the remote settings bypasses ClickThrottle; otherwise a tap judged too
        // rapid is ignored without any message.
        if (allowSpam || !ClickThrottle.isRapidTap()) {
            try {
                // Each post carries the sender's username, the d value and the picture URL as
                // message properties; the body is set on the sending thread.
                Message message = groupChat.createMessage();
                message.setProperty("username", user.getUsername());
                message.setProperty("d", user.getInstagramId());
                message.setProperty("picurl", user.getProfilePicUrl());

                // The thread clears the input only after sendMessage returns, so a failed send
                // keeps the typed text.
                new PostMessageThread(this, message, text).start();
            } catch (Exception e) {
                AppLog.logException(TAG, "groupChat.sendMessage failed", e);
            }
        }
    }

    /**
     * Uploads the recording under a unique name such as vc_<id>_<uuid>.3gp into the same folder
     * that getUploadFolder returns; VoicePostCallback then posts the returned key to the room.
     */
    @Override
    protected void sendVoiceFile(File file) {
        final String fileName = "vc_" + CalvorixApp.instagramId + "_" + UUID.randomUUID() + ".3gp";
        final VoicePostCallback callback = new VoicePostCallback(this);
        PhotoUploadTask task = new PhotoUploadTask(getActivity(), callback, file, fileName);
        task.setShowProgress(false);
        task.upload("gc.ic");
    }

    /**
     * Posts an uploaded file's key as the pic property on a PhotoPostThread; unlike text posts,
     * the rapid-tap throttle applies even when allowSpam is set.
     */
    @Override
    protected void sendAttachment(String fileKey) {
        if (groupChat == null) {
            AppLog.warning(TAG, "groupChat is null; cannot post comment to room");
            return;
        }

        if (!ClickThrottle.isRapidTap()) {
            try {
                Message message = groupChat.createMessage();
                message.setProperty("username", user.getUsername());
                message.setProperty("d", user.getInstagramId());
                message.setProperty("picurl", user.getProfilePicUrl());
                message.setProperty("pic", fileKey);

                new PhotoPostThread(this, message).start();

            } catch (Exception e) {
                AppLog.logException(TAG, "groupChat.sendMessage failed", e);
            }
        }
    }

    /**
     * Folder name for uploads; it matches the literal used by sendVoiceFile.
     */
    @Override
    protected String getUploadFolder() {
        return "gc.ic";
    }

    @Override
    protected boolean isGroupChat() {
        return true;
    }

    /**
     * Opens the room picker; any failure is logged and shown as the room list error toast.
     */
    @Override
    protected void onMenuClicked() {
        try {
            showRoomsDialog();
        } catch (Throwable e) {
            AppLog.logException(TAG, "", e);
            showMessageRes(R.string.room_list_error);
        }
    }

    /**
     * Emptying the input restores the full allowance of 8 emoticons.
     */
    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            emoticonCount = 0;
        }
    }

    /**
     * Builds a picker label: the name plus the count, for example Lounge (5). A zero count shows
     * the bare name, and a room with no stored count fails the Integer unboxing and also falls
     * back to the bare name.
     */
    private String formatRoomLabel(HostedRoom room) {
        try {
            int num = occupantCounts.get(room.getJid());
            if (num == 0) {
                return room.getName();
            }
            return room.getName() + " (" + num + ")";
        } catch (Exception e) {
            return room.getName();
        }
    }

    /**
     * With no rooms yet, it starts a fresh load unless one is already running and returns without
     * a dialog, so the menu must be opened again once loading ends.
     */
    private void showRoomsDialog() {
        if (!isFragmentActive()) {
            return;
        }
        if (rooms == null || rooms.size() == 0) {
            if (!loadingRooms) {
                showMessageRes(R.string.fetching_rooms);
                startXmppAndJoin();
            }
            return;
        }

        String[] items = new String[rooms.size()];
        int index = 0;
        for (HostedRoom room : rooms) {
            items[index] = formatRoomLabel(room);
            index++;
        }

        // Clicking an item joins that room; touching outside the dialog or pressing Close only
        // dismisses it.
        AlertDialogBuilder builder = new AlertDialogBuilder(getView().getContext());

        builder.setItems(items, new RoomSelectListener(this)).setCanceledOnTouchOutside(true).setPositiveButton(R.string.dialog_close, new CancelDialogClickListener(this));
        builder.getDialog().show();
    }

    /**
     * Called from onResume, showRoomsDialog, onGettingRoomsFailed and reconnectIfNeeded, so it can
     * run many times; each call with an activity starts a new LoadRoomsTask.
     */
    private void startXmppAndJoin() {
        //take over the active session, start the xmpp service if needed and load the rooms
        if (XMPPService.getInstance() != null) {
            groupChat = XMPPService.getInstance().getActiveSession();
            if (groupChat != null) {
                groupChat.setListener(null);
            }
            //drop a session that has not joined a room
            if (groupChat != null && !groupChat.isJoined()) {
                groupChat = null;
            }
        }
        if (getActivity() != null) {
            // The service is started only when it is not running; the room load below waits for
            // the connection through its own retries.
            if (!XMPPService.isRunning()) {
                AppLog.info(TAG, "bbbb about to start xmpp service and connect to xmpp server");
                XMPPService.startXMPPService(getActivity(), 0);
            }

            // Set before the async load so that showRoomsDialog does not start a second load.
            loadingRooms = true;
            ThreadUtil.runAsync(new LoadRoomsTask(this));
        }
    }

    /**
     * Joining runs on a background task; it is used by both the rooms-loaded path and the room
     * picker.
     */
    final void joinRoom(String roomId, String nickname) {
        ThreadUtil.runAsync(new GroupJoinTask(this, roomId, nickname));
    }

    /**
     * Errors from the resource lookup, for example once the fragment is detached, are swallowed so
     * that a failed toast does not break the caller.
     */
    private void showMessageRes(int resid) {
        try {
            showMessage(getString(resid));
        } catch (Throwable e) {
        }
    }

    /**
     * Shows a toast only while this fragment is both the activity's current fragment and active,
     * and posts it to the UI thread so background tasks can call this method.
     */
    private void showMessage(String message) {
        if (isShowingInChat() && isFragmentActive()) {
            ThreadUtil.runOnUiThread(new ToastTask(this, message));
        }
    }

    /**
     * Any failure, such as a host that is not an XMPPChatActivity or an activity that is gone,
     * counts as not showing.
     */
    private boolean isShowingInChat() {
        try {
            return ((XMPPChatActivity) getActivity()).getCurrentFragment() == this;
        } catch (Throwable e) {
            AppLog.info(TAG, "GroupChatFragment failed", e);
            return false;
        }
    }

    /**
     * Shared gate for the callbacks and background tasks: it is false between onPause and
     * onResume, when there is no activity, after detach and while the fragment is hidden.
     */
    final boolean isFragmentActive() {
        return !paused && getActivity() != null && !isDetached() && isVisible();
    }

    /**
     * Prepares a text body: a 300-character input keeps its first 256 characters, and each newline
     * or carriage return becomes a space, so the length does not change.
     */
    final String sanitizeBody(String text) {
        // Bodies longer than 256 characters are cut before the newline replacement.
        if (text.length() > 256) {
            text = text.substring(0, 256);
        }

        return text.replace('\n', ' ').replace('\r', ' ');
    }

    /**
     * Clears the loading flag, reports the error and immediately starts another session takeover
     * and room load.
     */
    final void onGettingRoomsFailed() {
        loadingRooms = false;
        showMessageRes(R.string.room_list_error);

        startXmppAndJoin();
    }

    /**
     * Joins the room saved by the picker, or the preference defaults on first use; nothing happens
     * if the fragment became inactive during loading.
     */
    final void onRoomsLoaded() {
        loadingRooms = false;
        if (isFragmentActive()) {
            AppLog.info(TAG, "onSuccessGettingRooms() rooms found: " + (rooms != null ? rooms.size() : 0));
            final String currentRoomName = prefs.getString("room_name", "Explore");
            final String roomJid = prefs.getString("room_jid", "lobby@muc.chathost.example");
            joinRoom(roomJid, currentRoomName);
        }
    }

    /**
     * When a joined session has lost its XMPP connection, the session is dropped on both this
     * fragment and the service. When there is no session after a join, a missing network is only
     * reported, while a lost XMPP connection restarts the takeover and room load.
     */
    final void reconnectIfNeeded() {
        if (groupChat != null && joined) {
            //if not connected to xmpp while chatting then drop the session
            if (!XMPPService.isConnected()) {
                showMessageRes(R.string.room_connect_failed);
                groupChat = null;
                if (XMPPService.getInstance() != null) {
                    XMPPService.getInstance().setActiveSession(null);
                }
                AppLog.info(TAG, " not connected to internet and was chatting");
            }
        }
        //no session while chatting: report a missing network or reconnect to xmpp
        else if (groupChat == null && joined) {
            if (!NetworkUtil.isNetworkAvailable(CalvorixApp.context)) {
                showMessageRes(R.string.room_connect_failed);
                AppLog.info(TAG, " not connected to internet");
            } else if (!XMPPService.isConnected()) {
                AppLog.info(TAG, " not connected to xmpp");
                // joined is cleared first, so this restart happens once rather than on every later
                // check.
                joined = false;
                startXmppAndJoin();
            }
        }
    }

    /**
     * Refreshes the occupant counts with one room info query per room, skipping any room whose
     * query fails, then reloads the room list from the server.
     */
    final void updateOccupantCounts() {
        if (isFragmentActive() && XMPPService.isConnected() && XMPPService.isRunning() && rooms != null && rooms.size() != 0) {
            for (HostedRoom room : rooms) {
                try {
                    RoomInfo info = MultiUserChat.getRoomInfo(XMPPService.getInstance().getConnection(), room.getJid());
                    if (occupantCounts == null) {
                        occupantCounts = new HashMap<String, Integer>();
                    }
                    occupantCounts.put(room.getJid(), info.getOccupantsCount());
                } catch (Throwable e) {
                    // ignore
                }
            }

            try {
                Collection<HostedRoom> hostedRooms = MultiUserChat.getHostedRooms(XMPPService.getInstance().getConnection(), "muc.chathost.example");

                // A change in the number of rooms is the only trigger; a list with the same count
                // but different rooms is kept.
                if (rooms.size() != hostedRooms.size() && hostedRooms != null && hostedRooms.size() > 0) {
                    rooms.clear();
                    rooms.addAll(hostedRooms);
                    XMPPService.getInstance().setHostedRooms(rooms);
                }

            } catch (Throwable e) {
                // ignore
            }
        }
    }

    /**
     * Saving runs on its own thread so that pausing does not wait on storage.
     */
    private void saveLastMessages() {
        new SaveLastMessagesThread(this).start();
    }

    /**
     * The read runs asynchronously, and the display step is posted back to the UI thread only if
     * the fragment is still active.
     */
    private void loadCachedMessages() {
        ThreadUtil.runAsync(new LoadCachedMessagesTask(this));
    }

    private void startPolling() {
        // A new poller is started when none is running or the last one was interrupted by stopPolling.
        if (pollThread == null || !pollThread.isAlive() || pollThread.isInterrupted()) {
            pollThread = new PollingThread(this);
            pollThread.start();
        }
    }

    /**
     * Interrupt only signals the poller; the reference is kept so that startPolling can check it.
     */
    private void stopPolling() {
        if (pollThread != null) {
            pollThread.interrupt();
        }
    }

    private void loadSpamSetting() {
        ThreadUtil.runAsync(new LoadSpamSettingTask(this));
    }
}
