package com.calvorix.android.chat;

import android.os.Handler;

import com.calvorix.android.groupchat.ChatComment;

import java.util.ArrayList;

/**
 * Loads the sorted chat list off the handler's thread, then hands the result back to it.
 */
class ChatListLoadTask implements Runnable
{
	final GroupChatListAdapter chatListAdapter;
	final Handler handler;

	ChatListLoadTask( GroupChatListAdapter chatListAdapter, Handler handler )
	{
		this.chatListAdapter = chatListAdapter;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		// This is the slow step that runs in the background.
		ArrayList<ChatComment> loadedList = chatListAdapter.loadSortedChats();

		// apply the loaded list on the handler's thread.
		handler.post( new ChatListUpdateTask( this, loadedList ) );
	}
}
