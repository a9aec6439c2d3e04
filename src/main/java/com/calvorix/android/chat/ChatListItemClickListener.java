package com.calvorix.android.chat;

import android.content.Intent;
import android.view.View;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.fragment.ChatListFragment;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.util.AppLog;

/**
 * Opens the chat room of a tapped row unless that room is already the selected one.
 */
public class ChatListItemClickListener implements View.OnClickListener
{
	private static final String LOG_TAG = ChatListItemClickListener.class.getSimpleName();

	private String selectedRoomId;
	private ChatListPopup popup;
	private ChatListFragment fragment;

	public ChatListItemClickListener( ChatListPopup popup, String selectedRoomId )
	{
		this.popup = popup;
		this.selectedRoomId = selectedRoomId;
	}

	@Override
	public void onClick( View view )
	{
		ChatListViewHolder holder = (ChatListViewHolder)view.getTag();
		// The title view's tag carries the room id; a row without one is ignored.
		if( holder.titleView == null || holder.titleView.getTag() == null )
		{
			// safeguard.
			AppLog.info( LOG_TAG, "CurrentChatsListActivity.onItemClick() holder.user is null" );
		}
		else
		{
			Analytics.logEvent( "CHAT_LIST_CHAT_SELECTED" );

			// The popup is closed before any new chat screen is opened.
			if( popup != null )
			{
				popup.dismiss();
			}

			final String roomId = (String)holder.titleView.getTag();
			// Tapping the room that is already open only closes the popup.
			if( selectedRoomId == null || ! selectedRoomId.equals( roomId ) )
			{
				Intent intent = new Intent( CalvorixApp.instance, XMPPChatActivity.class );
				intent.putExtra( "extra_chat_type", 1 );
				intent.putExtra( "extra_room_id", roomId );
				// NEW_TASK is needed because the application context starts the activity;
				// CLEAR_TOP reuses a chat screen already on the stack.
				intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
				CalvorixApp.instance.startActivity( intent );
			}
		}
	}

	/**
	 * The popup, if set, takes precedence over the fragment.
	 */
	public void goBack(){
		if( popup != null )
		{
			popup.dismiss();
		}
		else if( fragment != null ){
			fragment.getActivity().onBackPressed();
		}
	}

	public void onChatsLoaded(){
		if( fragment != null )
			fragment.refresh();
	}

	public void openPanel(){
		if( popup != null )
		{
			popup.openPanel();
		}
		else if( fragment != null ){
			fragment.openPanel();
		}
	}
}
