/*
 * Backs a ListView with a snapshot of ChatsManager's chats, which refreshChats rebuilds, sorts and
 * redraws through notifyDataSetChanged. Two PrivateChatReceiver instances call refreshChats on
 * chat start and end broadcasts and on offline message updates; pair each register call with its
 * unregister. Each row and its close button share one ChatItemClickListener, which finds the chat
 * through the id this adapter stores in view tags.
 */
package com.calvorix.android.chat;

import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Private-chat rows: one per open conversation, most unread first, with the unread count and a
 * close button that ends the chat.
 */
public class PrivateChatListAdapter extends BaseAdapter {
    private static final String TAG = PrivateChatListAdapter.class.getSimpleName();

    private int backgroundResId;
    private LayoutInflater inflater;
    /**
     * Empty until the first refreshChats; it is replaced as a whole and never edited in place.
     */
    private ArrayList<ChatConversation> chats = new ArrayList<ChatConversation>();
    private ChatItemClickListener listener;
    private PrivateChatReceiver chatReceiver = new PrivateChatReceiver(this);
    /**
     * A separate instance lets the offline registration be undone without touching the chat one.
     */
    private PrivateChatReceiver offlineReceiver = new PrivateChatReceiver(this);

    public PrivateChatListAdapter(Context context, ChatItemClickListener listener) {
        AppLog.registerTag(TAG);
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int index) {
        return chats.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever a refresh reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatListViewHolder holder;
        // A recycled view is reused only if it carries this adapter's holder; any other view is
        // replaced by a fresh inflate.
        if (convertView != null && convertView.getTag() instanceof ChatListViewHolder) {
            holder = (ChatListViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.chat_list_inbox_item, null);
            holder = new ChatListViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.timeTextView);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatarImageView);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.previewView = (TextView) convertView.findViewById(R.id.previewTextView);
            holder.closeView = (ImageView) convertView.findViewById(R.id.closeChatImageView);
            convertView.setTag(holder);
        }
        // 0 keeps the layout's own background.
        if (backgroundResId != 0) {
            convertView.setBackgroundResource(backgroundResId);
        }
        ChatConversation chat = chats.get(position);
        int unread = chat.user.getUnread();
        holder.avatarView.setImageResource(R.drawable.calvorix_avatar);
        holder.titleView.setText(chat.user.getUsername());
        // ChatItemClickListener reads this tag to find the chat when the row is clicked.
        holder.titleView.setTag(chat.getInstagramId2());
        // With 3 unread, the preview is the newMessage string formatted with "3". With 0 it is
        // empty and INVISIBLE, so the row keeps its height.
        holder.previewView.setText(unread > 0 ? CalvorixApp.appContext.getString(R.string.newMessage, "" + unread) : "");
        holder.previewView.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.timeView.setText("");
        // The close button carries the same id, which the listener hands to endChat.
        holder.closeView.setTag(chat.getInstagramId2());
        holder.closeView.setOnClickListener(listener);
        holder.closeView.setVisibility(View.VISIBLE);
        convertView.setOnClickListener(listener);
        return convertView;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void refreshChats() {
        // Sorting a copy leaves ChatsManager's own collection untouched; the copy is ordered by
        // ChatConversation's natural ordering.
        ArrayList<ChatConversation> sorted = new ArrayList<ChatConversation>(ChatsManager.getInstance().getChats());
        try {
            // If the comparison throws, the copy stays in ChatsManager's order and is still shown.
            Collections.sort(sorted);
        } catch (Exception ignored) {
        }
        chats = sorted;
        notifyDataSetChanged();
    }

    public void registerPrivateChatReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvorix.android.action.ACTION_PRIVATE_CHAT_STARTED");
        filter.addAction("com.calvorix.android.action.ACTION_PRIVATE_CHAT_ENDED");
        CalvorixApp.registerLocalReceiver(chatReceiver, filter);
    }

    public void unregisterPrivateChatReceiver() {
        CalvorixApp.unregisterLocalReceiver(chatReceiver);
    }

    public void registerOfflineReceiver() {
        CalvorixApp.registerLocalReceiver(offlineReceiver, new IntentFilter("com.calvorix.android.ACTION_OFFLINE_MESSAGE_UPDATE"));
    }

    public void unregisterOfflineReceiver() {
        CalvorixApp.unregisterLocalReceiver(offlineReceiver);
    }
}
