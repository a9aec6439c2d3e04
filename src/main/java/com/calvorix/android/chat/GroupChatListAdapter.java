/*
 * Backs a list of group chats, newest first, and builds one row per chat with a recycled view
 * holder. Rows change through addChat, updateChat and removeChat; removeChat then tells the
 * listener to go back once the list is empty, or to open its panel otherwise. reloadChats hands
 * the adapter and a Handler to ChatListLoadTask, and loadSortedChats supplies a sorted snapshot of
 * the ChatsManager group chats. registerReceiver and unregisterReceiver attach and detach one
 * GroupChatEventReceiver for the three group chat actions.
 */
package com.calvorix.android.chat;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.groupchat.ChatComment;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Collections;

public class GroupChatListAdapter extends BaseAdapter {
    private static final String TAG = GroupChatListAdapter.class.getSimpleName();

    /**
     * Row background resource; 0, the default, is not a valid resource id, so getView then leaves
     * each row's background as inflated or as last set.
     */
    private int backgroundResId;

    private LayoutInflater inflater;

    /**
     * Shown rows in display order; addChat inserts at index 0, so the most recently added chat
     * comes first.
     */
    ArrayList<ChatComment> chats;

    /**
     * Receives every row click and the goBack or openPanel call made by removeChat.
     */
    ChatListItemClickListener listener;

    /**
     * Built once per adapter around this adapter, so broadcasts it receives can reach the list.
     */
    private GroupChatEventReceiver chatReceiver;

    public GroupChatListAdapter(Context context, ChatListItemClickListener listener) {
        AppLog.registerTag(TAG);
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.chats = new ArrayList<ChatComment>();
        this.chatReceiver = new GroupChatEventReceiver(this);
    }

    @Override
    public int getCount() {
        return this.chats.size();
    }

    @Override
    public Object getItem(int index) {
        return this.chats.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id shifts whenever a chat is added or removed
        // above it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatListViewHolder holder;

        // A recycled view is reused only when its tag holds a ChatListViewHolder; any other view
        // is replaced by a newly inflated row.
        if ((convertView != null) && (convertView.getTag() != null)
                && (convertView.getTag() instanceof ChatListViewHolder)) {
            holder = (ChatListViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent leaves the root's layout parameters unapplied; the
            // holder caches the five child views so later binds skip findViewById.
            convertView = this.inflater.inflate(R.layout.chat_list_inbox_item, null);
            holder = new ChatListViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.timeTextView);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatarImageView);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.previewView = (TextView) convertView.findViewById(R.id.previewTextView);
            holder.closeView = (ImageView) convertView.findViewById(R.id.closeChatImageView);

            convertView.setTag(holder);
        }

        if (this.backgroundResId != 0) {
            convertView.setBackgroundResource(this.backgroundResId);
        }

        ChatComment chat = null;

        // A position past the end of chats throws here; the exception is logged and the row is
        // blanked below rather than failing the list.
        try {
            chat = this.chats.get(position);
        } catch (Exception e) {
            AppLog.info(TAG, "CurrentChatsListActivity.getView() failed ", e);
        }

        if (chat != null) {
            try {
                holder.avatarView.setImageResource(R.drawable.menu_chats_logo);
            } catch (Exception e) {
                AppLog.logException(TAG,
                        "CurrentChatsListActivity.getView() holder.userImageview.setUrl ", e);
            }

            // The nOfParticipant string gets chat.position as text, e.g. a position of 3 is passed
            // as "3".
            holder.timeView.setText(CalvorixApp.appContext.getString(R.string.nOfParticipant, "" + chat.position));
            holder.titleView.setText(chat.text);
            // The username rides on the title view's tag; a blank row clears it so a recycled view
            // does not keep the previous chat's value.
            holder.titleView.setTag(chat.username);
        } else {
            holder.timeView.setText("");
            holder.titleView.setText("");
            holder.titleView.setTag(null);
        }

        holder.previewView.setVisibility(View.INVISIBLE);

        // A new listener is set on every bind because recycled views move between positions; it
        // carries this adapter and the row's current position.
        holder.closeView.setOnClickListener(new CloseChatClickListener(this, position));
        holder.closeView.setVisibility(View.VISIBLE);

        convertView.setOnClickListener(listener);

        // return newly constructed or restored view
        return convertView;
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvorix.android.action.ACTION_GROUP_CHAT_STARTED");
        filter.addAction("com.calvorix.android.action.ACTION_GROUP_CHAT_ENDED");
        filter.addAction("com.calvorix.android.action.ACTION_GROUP_CHAT_UPDATED");

        // Registers through the app's local broadcast registry.
        CalvorixApp.registerLocalReceiver(chatReceiver, filter);
    }

    public void unregisterReceiver() {
        CalvorixApp.unregisterLocalReceiver(chatReceiver);
    }

    /**
     * Adds the chat at the top of the list unless it is already listed.
     */
    public void addChat(ChatComment item) {
        // Membership is tested with ChatComment.equals on the passed item, but the object stored
        // is the one ChatsManager returns for item.key.
        if (!chats.contains(item)) {
            chats.add(0, ChatsManager.getInstance().getGroupChat(item.key));
            this.notifyDataSetChanged();
        }
    }

    public void removeChat(ChatComment chat) {
        // ArrayList.remove matches by equals; whether or not a row was removed, the listener is
        // then told to go back or open its panel.
        chats.remove(chat);
        this.notifyDataSetChanged();

        if (chats.size() == 0) {
            listener.goBack();
        } else {
            listener.openPanel();
        }
    }

    public void updateChat(String chatKey) {
        // The fresh object from ChatsManager is matched against listed rows by equals.
        ChatComment chat = ChatsManager.getInstance().getGroupChat(chatKey);
        // Replaces the row of the updated chat; a chat not listed yet comes with the next reload.
        int index = chats.indexOf(chat);
        if (index != -1) {
            chats.set(index, chat);
        }
        this.notifyDataSetChanged();
    }

    public void reloadChats() {
        // A Handler made with no Looper argument binds to the calling thread's Looper, so
        // reloadChats must be called from a thread that has one, such as the UI thread.
        Handler reloadHandler = new Handler();
        ThreadUtil.runAsync(new ChatListLoadTask(this, reloadHandler));
    }

    final ArrayList<ChatComment> loadSortedChats() {
        ArrayList<ChatComment> result = new ArrayList<ChatComment>();
        // A new list is filled, so sorting below does not reorder the manager's own collection.
        result.addAll(ChatsManager.getInstance().getGroupChats());

        try {
            // Sorts by ChatComment's own compareTo; if the sort throws, the exception is ignored
            // and the list is still returned, without the sort order.
            Collections.sort(result);
        } catch (Exception ignored) {
            // do nothing here
        }

        return result;
    }


}
