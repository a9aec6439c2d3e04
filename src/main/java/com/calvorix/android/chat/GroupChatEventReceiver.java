package com.calvorix.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvorix.android.groupchat.ChatComment;

/**
 * Keeps the chat list in step with group chat start, end and update broadcasts.
 */
final class GroupChatEventReceiver extends BroadcastReceiver
{
	private GroupChatListAdapter adapter;

	GroupChatEventReceiver( GroupChatListAdapter adapter )
	{
		this.adapter = adapter;
	}

	@Override
	public void onReceive( Context context, Intent intent )
	{
		// A null adapter makes every broadcast a no-op.
		if( adapter != null )
		{
			// Started and ended broadcasts carry the chat in "extra_chat_holder"; updated
			// broadcasts carry only "extra_id".
			if( intent.getAction().equals( "com.calvorix.android.action.ACTION_GROUP_CHAT_STARTED" ) )
			{
				adapter.addChat( (ChatComment)intent.getSerializableExtra( "extra_chat_holder" ) );
			}
			else if( intent.getAction().equals( "com.calvorix.android.action.ACTION_GROUP_CHAT_ENDED" ) )
			{
				adapter.removeChat( (ChatComment)intent.getSerializableExtra( "extra_chat_holder" ) );
			}
			else if( intent.getAction().equals( "com.calvorix.android.action.ACTION_GROUP_CHAT_UPDATED" ) )
			{
				adapter.updateChat( intent.getStringExtra( "extra_id" ) );
			}

		}
	}
}
