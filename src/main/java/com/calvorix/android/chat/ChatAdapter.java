/*
 * Messages are held in a Vector in display order, so row 0 is the oldest shown and new ones are
 * appended at the end. getView binds each recycled row as own or partner message, photo, voice
 * clip or text, and starts a background fetch of older messages when row 0 is drawn. Changes
 * coming from addMessage, markRead, deleteMessage and playback reach the list by posting small
 * tasks to this adapter's handler, which call refresh or scrollToEnd. Activity and fragment are
 * weakly held, so getContext and fragmentRef.get() can return null once the screen is gone.
 */
package com.calvorix.android.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.emoticon.EmoticonHtml;
import com.calvorix.android.fragment.BaseAdFragment;
import com.calvorix.android.fragment.ChatFragment;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.view.CircularImageView;
import com.calvorix.android.widget.AlertDialogBuilder;
import com.calvorix.android.widget.ZoomImageDialog;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * Message list of a private chat: own messages on the right, the partner's on the left. Showing
 * a partner message sends its read receipt; reaching the top loads older messages.
 */
public class ChatAdapter extends BaseAdapter {
    static final String TAG = ChatAdapter.class.getSimpleName();

    /**
     * Index 0 is the top row whose display triggers loading older messages; addMessage appends at
     * the end.
     */
    Vector<ChatMessage> messages = new Vector<ChatMessage>();
    WeakReference<Activity> activityRef;
    /**
     * Code that calls fragment methods first checks that the reference is still set, except
     * deleteMessage with notifyPartner.
     */
    WeakReference<Fragment> fragmentRef;
    MediaPlayer player;
    /**
     * getView sets loading before starting a fetch, and while it stays true no second fetch is
     * started.
     */
    boolean playing, loading, scrollPending;
    int loadedCount;
    private final LayoutInflater inflater;
    /**
     * Bound to the thread that built the adapter, so posted refresh and scroll tasks run on that
     * thread's looper.
     */
    private final Handler handler = new Handler();

    public ChatAdapter(ChatFragment fragment) {
        AppLog.registerTag(TAG);
        fragmentRef = new WeakReference<Fragment>(fragment);
        activityRef = new WeakReference<Activity>(fragment.getActivity());
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    Context getContext() {
        return activityRef.get();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        MessageViewHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.chat_private_message_row, null);
            holder = new MessageViewHolder();
            holder.rowLayout = (RelativeLayout) v;
            holder.contentLayout = (RelativeLayout) v.findViewById(R.id.private_msg_content);
            holder.avatarImage = (CircularImageView) v.findViewById(R.id.private_msg_avatar);
            holder.messageText = (TextView) v.findViewById(R.id.private_msg_text);
            holder.thumbImage = (CircularImageView) v.findViewById(R.id.private_msg_photo);
            holder.playIcon = (ImageView) v.findViewById(R.id.private_msg_play);
            holder.timeText = (TextView) v.findViewById(R.id.private_msg_time);
            holder.statusIcon = (ImageView) v.findViewById(R.id.private_msg_status);
            v.setTag(holder);
        } else {
            holder = (MessageViewHolder) v.getTag();
        }
        // The first row shown starts loading older messages, one fetch at a time.
        if (position == 0 && !loading && messages.get(0).containerId != null) {
            loading = true;
            ThreadUtil.runAsync(new FetchMoreMessagesTask(this));
        }
        ChatMessage message = messages.get(position);
        boolean mine = isMine(message);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        // Passing 0 removes the right-align rule; recycled rows keep old rules, so every bind must
        // set or clear it.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, mine ? RelativeLayout.TRUE : 0);
        holder.contentLayout.setLayoutParams(params);
        holder.avatarImage.setVisibility(mine ? View.GONE : View.VISIBLE);
        if (!mine) {
            holder.avatarImage.setDefaultImageResId(R.drawable.calvorix_avatar);
            // Every partner row shows the same avatar, taken from the fragment's arguments.
            holder.avatarImage.setImageUrl(((ChatFragment) fragmentRef.get()).getArguments().getString("extra_profile_pic_url"));
        }
        // Voice files are keyed vc_<sender id>_<id>.3gp; other file keys are photos.
        boolean voice = message.fileKey != null && message.fileKey.startsWith("vc_");
        // A null fileKey gives a text row, a "vc_" key a voice row with only the play icon, and
        // any other key a photo thumbnail.
        if (message.fileKey != null && !voice) {
            holder.messageText.setVisibility(View.GONE);
            holder.thumbImage.setVisibility(View.VISIBLE);
            holder.thumbImage.setDefaultImageResId(R.drawable.ic_msg_default_pic);
            holder.thumbImage.setErrorImageResId(R.drawable.ic_msg_default_pic);
            // The thumbnail URL is the fixed media host followed by the file key.
            holder.thumbImage.setImageUrl("http://media.example/" + message.fileKey);
            holder.thumbImage.setOnClickListener(new PhotoClickListener(this, message));
        } else {
            holder.thumbImage.setVisibility(View.GONE);
            // Voice rows hide the text as well, leaving just the play icon and time.
            holder.messageText.setVisibility(voice ? View.GONE : View.VISIBLE);
            holder.messageText.setText(EmoticonHtml.toSpanned(message.text));
        }
        holder.playIcon.setVisibility(voice ? View.VISIBLE : View.GONE);
        if (voice) {
            // Rebound on every bind, since a recycled row may have shown another message.
            holder.playIcon.setOnClickListener(new VoiceClickListener(this, message, holder.timeText, holder.playIcon));
        }
        holder.timeText.setText(message.sentDate == null ? "" : StringUtils.TIME_FORMAT.format(message.sentDate));
        // The read mark shows only on own messages that have a readDate.
        holder.statusIcon.setVisibility(mine && message.readDate != null ? View.VISIBLE : View.GONE);
        holder.contentLayout.setOnClickListener(new MessageClickListener(this, message));
        return v;
    }

    private static boolean isMine(ChatMessage message) {
        // A null deviceId counts as own; while instagramId is null, only messages with a null
        // deviceId count as own, since equals(null) is false.
        return message.deviceId == null || message.deviceId.equals(CalvorixApp.instagramId);
    }

    private void sendReadReceipt(ChatMessage message) {
        // Receipts go only for partner messages that are unread, have a uniqueId and whose
        // fragment still exists.
        if (!isMine(message) && message.readDate == null && message.uniqueId != null && fragmentRef.get() != null) {
            ((BaseAdFragment) fragmentRef.get()).sendReadComment(message);
        }
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
        sendReadReceipt(message);
        // Posting the scroll lets the caller finish before the list is redrawn at its end.
        handler.post(new ScrollTask(this));
    }

    public void setMessages(Vector<ChatMessage> list) {
        messages.clear();
        // A null list leaves the adapter empty; each partner message in the new list is then
        // checked for a read receipt.
        if (list != null) {
            messages.addAll(list);
        }
        for (ChatMessage message : messages) {
            sendReadReceipt(message);
        }
        handler.post(new ScrollTask(this));
    }

    public Vector<ChatMessage> getMessages() {
        return messages;
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Marks the own message that a read receipt names; returns its id, or null when it is not
     * in the list.
     */
    public String markRead(ChatMessage receipt) {
        // Stops at the first message with the receipt's id; a receipt without a uniqueId matches
        // nothing and yields null.
        for (ChatMessage message : messages) {
            if (receipt.uniqueId != null && receipt.uniqueId.equals(message.uniqueId)) {
                message.readDate = receipt.readDate;
                handler.post(new RefreshMessagesTask(this));
                return message.uniqueId;
            }
        }
        return null;
    }

    /**
     * Removes the message from the list; with notifyPartner the partner is told to delete it too.
     */
    public void deleteMessage(String uniqueId, boolean notifyPartner) {
        // Walks backwards so removals don't shift indexes still to visit, and removes every copy:
        // ids [a, b, a] with a give [b]. uniqueId must not be null.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (uniqueId.equals(messages.get(i).uniqueId)) {
                messages.remove(i);
            }
        }
        if (notifyPartner) {
            ((BaseAdFragment) fragmentRef.get()).sendDeleteComment(uniqueId);
        }
        handler.post(new RefreshMessagesTask(this));
    }

    public int getLastPosition() {
        return loadedCount;
    }

    void refresh() {
        notifyDataSetChanged();
    }

    void scrollToEnd() {
        if (fragmentRef.get() != null) {
            ((BaseAdFragment) fragmentRef.get()).setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
        notifyDataSetChanged();
    }

    void openMessage(String uniqueId, String text) {
        Context context = getContext();
        // Delete comes first and Copy second; the listener gets this same array along with the
        // message id and text.
        CharSequence[] options = new CharSequence[]{context.getString(R.string.delete), context.getString(android.R.string.copy)};
        new AlertDialogBuilder(context).setItems(options, new MessageOptionsListener(this, options, uniqueId, text))
            .setCanceledOnTouchOutside(true)
            .setPositiveButton(R.string.cancel, new CancelDialogListener(this)).getDialog().show();
    }

    void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Converting through the emoticon HTML and back to a plain string drops the markup before
        // copying.
        clipboard.setPrimaryClip(ClipData.newPlainText("", EmoticonHtml.toSpanned(text).toString()));
    }

    void showPhoto(String fileKey) {
        if (fileKey == null) {
            // A message without a file key gets an error toast instead of the zoom dialog.
            handler.post(new ShowErrorToastTask(this));
        } else {
            ZoomImageDialog.showZoomableImage(getContext(), "http://media.example/" + fileKey);
        }
    }

    void playVoice(String fileKey, String text, TextView timeView, ImageView iconView) {
        // The current clip is stopped and its player released before playing is set, so one player
        // exists at a time; loading and playing happen in AudioPlayTask.
        stopPlayback();
        releasePlayer();
        playing = true;
        ThreadUtil.runAsync(new AudioPlayTask(this, fileKey, timeView));
    }

    void stopPlayback() {
        playing = false;
        // The posted refresh redraws the rows so their play icons match the new state.
        handler.post(new RefreshMessagesTask(this));
    }

    void releasePlayer() {
        try {
            player.release();
        } catch (Exception ex) {
            // no player yet or already released
        }
        // Cleared whether or not release threw, so a later playVoice starts without the old
        // player.
        player = null;
    }
}
