/*
 * Backs the group chat list: keeps up to 1000 ChatMessage rows in a Vector seeded with one welcome
 * row, binds them into row_chat_message views, and plays voice clips through one MediaPlayer
 * field. Mutators lock the Vector, skip any deviceId in CalvorixApp.removedUserIds, and notify the
 * list only while the attached fragment is visible. The row listeners call back into removeSender
 * and playVoice.
 */
package com.calvorix.android.groupchat;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.domain.User;
import com.calvorix.android.emoticon.EmoticonHtml;
import com.calvorix.android.fragment.controller.UserRowClickListener;
import com.calvorix.android.imagecache.IhProfileImageView;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.StringUtils;
import com.calvorix.android.view.CircularImageView;
import com.calvorix.android.widget.Toaster;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class ChatAdapter extends BaseAdapter {
	static final String tag = ChatAdapter.class.getSimpleName();

	/**
	 * Mutated only under synchronized(items); getView and getRecentItems read it unlocked and
	 * swallow out-of-range reads.
	 */
	private Vector<ChatMessage> items = new Vector<ChatMessage>(100);
	private boolean playing;
	private MediaPlayer player;
	private View.OnClickListener pictureClickListener = new AvatarClickListener(this), voiceClickListener = new VoiceClickListener(this);
	private LayoutInflater inflater;
	private Fragment fragment;
	private String currentUrl;

	WeakReference<Activity> activityRef;

	public ChatAdapter(Activity activity, LayoutInflater inflater) {
		super();

		AppLog.registerTag(tag);
		this.inflater = inflater;
		// fragment is still null here, so the welcome row is added without notifying the list.
		addDefaultItem();
		this.activityRef = new WeakReference<Activity>(activity);
	}

	private void addDefaultItem() {
		ChatMessage item = new ChatMessage();
		item.username = "welcome_bot";
		item.deviceId = "100000001";
		item.mediaType = "http://images.example/profiles/profile_100000001.jpg";
		item.text = CalvorixApp.appContext.getString(R.string.startup_message);
		addItem(item);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		if (v == null) {
			v = inflater.inflate(R.layout.row_chat_message, null);
			holder.textView = (TextView) v.findViewById(R.id.optional_comment_text_tv);
			holder.usernameView = (TextView) v.findViewById(R.id.optional_comment_username_tv);
			holder.avatarView = (IhProfileImageView) v.findViewById(R.id.optional_comment_user_pic);
			holder.pictureView = (CircularImageView) v.findViewById(R.id.comment_picture);
			holder.voiceView = (ImageView) v.findViewById(R.id.play_vc);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		ChatMessage message = null;
		// If rows were removed since getCount, the exception leaves message null and the view is
		// returned without being bound to this position.
		try {
			message = items.get(position);
		} catch (final Throwable ignored) {

		}

		if (message != null) {
			holder.usernameView.setText(message.username);
			
			// Voice (fileKey) and picture (extraKey) rows hide the text, and clearing it keeps a
			// recycled row from showing old text.
			if (message.fileKey != null || message.extraKey != null) {
				holder.textView.setText("");
				holder.textView.setVisibility(View.GONE);
			} else {
				holder.textView.setVisibility(View.VISIBLE);
				holder.textView.setText(EmoticonHtml.toSpanned(message.text));
			}

			// The profile URL travels in mediaType; when it is empty, a recycled row drops the
			// previous avatar image.
			if (StringUtils.isNotEmpty(message.mediaType))
				holder.avatarView.setImageUrl(message.mediaType);
			else
				holder.avatarView.setImageUrl(null);

			// The avatar opens the sender's profile through UserRowClickListener, with deviceId
			// passed to setInstagramId and mediaType used as the picture URL.
			final User sender = new User();
			sender.setInstagramId(message.deviceId);
			sender.setProfilePicUrl(message.mediaType);
			sender.setUsername(message.username);
			final UserRowClickListener listener = new UserRowClickListener(sender);
			holder.avatarView.setOnClickListener(listener);

			bindPicture(holder.pictureView, message);
			bindVoice(holder.voiceView, message);

			Context context = holder.usernameView.getContext();

			// A fresh listener on every bind ties the row tap to this message, not to whatever the
			// recycled view showed before.
			v.setOnClickListener(new DeleteClickListener(this, message, context));
		}
		return v;
	}

	/**
	 * Walks backwards so a removal never shifts an index still to be visited: with ids [A, B, A],
	 * removing A deletes index 2, then index 0. The id also goes into removedUserIds, so addItem
	 * and setItems drop this sender later.
	 */
	final void removeSender(final ChatMessage item) {
		synchronized (items) {
			for (int i = items.size() - 1; i >= 0; i--) {
				if (items.get(i).deviceId.equals(item.deviceId)) {
					items.remove(i);
					CalvorixApp.removedUserIds.put(item.deviceId, "");
				}
			}
		}
		if (fragment != null && fragment.isVisible())
			notifyDataSetChanged();
	}

	private void addItem(final ChatMessage item) {
		synchronized (items) {
			if (!CalvorixApp.removedUserIds.containsKey(item.deviceId)) {
				items.add(item);
				// The 1001st row pushes out the oldest one at index 0.
				if (items.size() > 1000)
					items.remove(0);
				if (fragment != null && fragment.isVisible())
					notifyDataSetChanged();
			}
		}
	}

	public void setItems(ArrayList<ChatMessage> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		synchronized (items) {
				// Replaces every row, welcome row included. Removed senders are filtered out, and
				// the 1000-row cap is not applied.
				items.clear();
			for (final ChatMessage item : list) {
				if (CalvorixApp.removedUserIds.containsKey(item.deviceId)) {
					continue;
				}
				items.add(item);
			}
		}
		if (fragment != null && fragment.isVisible()) {
			notifyDataSetChanged();
		}
	}

	public boolean addComment(ChatMessage message) {
		// The date is set before validation, so even a rejected message is stamped. True is also
		// returned when addItem skips a removed sender.
		message.sentDate = new Date();
		if (message.username == null || message.text == null || message.deviceId == null)
			return false;

		addItem(message);
		AppLog.info(tag, "XMPPListAdapter.addComment() notifyDataSetChanged invoked. comment added");
		return true;

	}

	/**
	 * Returns the last count rows, oldest first. With 5 rows and count 3, start is 2 and rows 2 to
	 * 4 come back; a count of 10 returns all 5.
	 */
	public ArrayList<ChatMessage> getRecentItems(int count) {
		ArrayList<ChatMessage> recent = new ArrayList<ChatMessage>(count);
		int size = items.size();
		if (size != 0) {
			int start;
			if (size > count)
				start = size - count;
			else
				start = 0;
			for (int i = start; i < size; i++)
				try {
					recent.add(items.get(i));
				} catch (final Throwable ignored) {
				}
		}
		return recent;
	}

	public void setFragment(Fragment f) {
		fragment = f;
	}

	private void bindPicture(CircularImageView imageView, ChatMessage message) {
		if (message.extraKey != null) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setDefaultImageResId(R.drawable.ic_msg_default_pic);
			imageView.setErrorImageResId(R.drawable.ic_msg_default_pic);
			imageView.setImageUrl("http://media.example/" + message.extraKey);
			imageView.setOnClickListener(pictureClickListener);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	/**
	 * A tap while playing stops the current clip. A tap on the same URL ends there, and any other
	 * URL starts next. The URL is the tag that bindVoice set. playing turns true only when setup
	 * returns without throwing.
	 */
	synchronized void playVoice(ImageView voiceView) {
		String url = (String) voiceView.getTag();
		if (playing) {
			stopVoice();
			if (currentUrl.equals(url))
				return;
		}

		currentUrl = url;
		player = new MediaPlayer();
		try {
			player.setDataSource(url);
			player.setOnPreparedListener(new VoicePreparedListener(this));
			// prepareAsync() buffers off the UI thread, and the prepared listener starts playback.
			player.prepareAsync();
			player.setOnCompletionListener(new VoiceCompletionListener(this));
			player.setOnErrorListener(new VoiceErrorListener(this));
			AppLog.info(tag, "playVoice: " + url);
			playing = true;
		} catch (Throwable e) {
			// Any failure in the setup releases the player and shows a toast; playing stays false.
			player.release();
			showPlayError(activityRef.get());
		}
	}

	final void showPlayError(Activity a) {
		String message = a.getString(R.string.play_error) + ".  " + a.getString(R.string.check_internet_connection);
		Toaster.withMessageText(a, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Errors from stop and from release are both swallowed, so playing is always cleared.
	 */
	final void stopVoice() {
		try {
			player.stop();
		} catch (final Throwable ignored) {
		}
		try {
			player.release();
		} catch (final Throwable ignored) {
		}
		playing = false;
	}

	private void bindVoice(ImageView imageView, ChatMessage message) {
		if (message.fileKey != null) {
			imageView.setVisibility(View.VISIBLE);
			// The clip URL rides in the view's tag, where playVoice reads it back.
			imageView.setTag("http://media.example/" + message.fileKey);
			imageView.setOnClickListener(voiceClickListener);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}
}
