package com.calvorix.android.chat;

import java.util.ArrayList;

/**
 * Replaces the adapter's chat list with the loaded one, then refreshes the view and tells the
 * listener.
 */
class ChatListUpdateTask implements Runnable
{
	final ChatListLoadTask loader;
	final ArrayList chats;

	ChatListUpdateTask( ChatListLoadTask loader, ArrayList chats )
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
