package com.calvorix.android.chat;

import com.calvorix.android.groupchat.ChatComment;

import java.util.ArrayList;

/**
 * Replaces the adapter's chat list with the loaded one, then refreshes the view and tells the
 * listener.
 */
class ChatListUpdateTask implements Runnable
{
	final ChatListLoadTask loader;
	final ArrayList<ChatComment> chats;

	ChatListUpdateTask( ChatListLoadTask loader, ArrayList<ChatComment> chats )
	{
		this.loader = loader;
		this.chats = chats;
	}

	@Override
	public void run()
	{
		// Clearing and adding leaves the adapter with the same list object, not a new one.
		loader.chatListAdapter.chats.clear();
		loader.chatListAdapter.chats.addAll( chats );
		loader.chatListAdapter.notifyDataSetChanged();
		loader.chatListAdapter.listener.onChatsLoaded();
	}
}
