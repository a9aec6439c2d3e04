package com.calvorix.android.chat;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.data.MessageStore;
import com.calvorix.android.domain.User;
import com.calvorix.android.fragment.follows.ContactsModel;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.FileUtils;
import com.calvorix.android.util.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * One chat with another user, keyed by both users' ids and sorted by unread count, then activity,
 * then name.
 */
public final class ChatConversation implements Serializable, Comparable
{
	static final String LOG_TAG = ChatConversation.class.getSimpleName();

	public User user = new User();
	private Date lastActivity;

	static{
		AppLog.registerTag( LOG_TAG );
	}

	public ChatConversation( String instagramId, String username, String pic )
	{
		// key
		String myInstagramId = getMyInstagramId();
		// With a signed-in user the key is "myId_otherid", e.g. "42_abc"; otherwise just the
		// lowercased other id.
		if( myInstagramId != null )
			key = myInstagramId + "_" + instagramId.toLowerCase();
		else
			key = instagramId.toLowerCase();

		// A known contact's User object is shared so unread counts stay in one place.
		User contact = ContactsModel.getInstance().findUser( instagramId );
		if( contact != null )
			user = contact;
		else
		{
			user.setInstagramId( instagramId );
			user.setUsername( username );

			// The picture is only fetched in the background when none was given.
			if( pic != null )
				user.setProfilePicUrl( pic );
			else
				fetchProfilePic();
		}
	}

	private void fetchProfilePic()
	{
		new ProfilePicFetchThread( this ).start();
	}

	private String key;

	public void saveLastActivity( String uniqueId, Date readDate )
	{
		MessageStore.getInstance().saveReadDate( uniqueId, readDate );
	}

	public String getInstagramId2()
	{
		return user.getInstagramId();
	}

	public String getKey()
	{
		return key;
	}

	/**
	 * Reads the message before deleting it, so its attached file can still be removed afterwards.
	 */
	public void deleteMessage( String messageId, boolean flaggedAsRead )
	{
		ChatMessage message = MessageStore.getInstance().getMessage( messageId );

		MessageStore.getInstance().deleteMessage( messageId );

		// Deleting an unread message lowers the contact's unread count.
		if( ! flaggedAsRead )
			ContactsModel.getInstance().decrementUnread( user.getInstagramId() );

		if( message != null && message.fileKey != null )
			FileUtils.deleteFile( message.fileKey, true );
	}

	public void clearUnread()
	{
		ContactsModel.getInstance().resetUnread( user.getInstagramId() );
	}

	/**
	 * The chat screen is showing this chat again: it counts as activity and clears the unread count.
	 */
	public void resume()
	{
		lastActivity = new Date();
		clearUnread();
	}

	private void incrementUnread(){
		ContactsModel.getInstance().incrementUnread(user.getInstagramId());
	}

	public void sendMessage( ChatMessage message )
	{
		sendMessage( message, true );
	}

	/**
	 * Stamps the message with this chat's key and the current time before saving it.
	 */
	public void sendMessage( ChatMessage message, boolean addedByMe )
	{
		message.containerId = key;
		message.sentDate = new Date();
		storeMessage( message );

		// Messages from the other side raise the unread count; the user's own messages do not.
		if( ! addedByMe ){
			incrementUnread();
		}
	}

	private void storeMessage( ChatMessage message )
	{
		MessageStore.getInstance().saveMessage( message );
	}

	public void clearHistory()
	{
		MessageStore.getInstance().clearMessages( key );
	}

	/**
	 * Opening messages counts as activity and moves this chat up in sorting.
	 */
	public Vector<ChatMessage> loadMessages( int limit )
	{
		lastActivity = new Date();

		List<ChatMessage> messages = MessageStore.getInstance().loadMessages( key, limit );
		Vector<ChatMessage> conversationMessages = new Vector<>( messages.size() );
		conversationMessages.addAll( messages );
		return conversationMessages;
	}

	// sorting
	public int compareChats( ChatConversation other )
	{
		int compare = 0;

		int rhs = 0;
		if( other.user != null )
			rhs = other.user.getUnread();

		int lhs = 0;
		if( user != null )
			lhs = user.getUnread();

		// flip because we want big numbers first.
		if( lhs > rhs )
			compare = - 1;
		else if( lhs < rhs )
			compare = 1;
		else
		{
			// more recent activity first.
			if( lastActivity != null && other.lastActivity != null )
			{
				if( lastActivity.after( other.lastActivity ) )
					return - 1;
				if( lastActivity.before( other.lastActivity ) )
					return 1;
			}

			// A null username sorts as an empty one.
			try
			{
				return StringUtils.nullToEmpty( user.getUsername() ).compareTo( StringUtils.nullToEmpty( other.user.getUsername() ) );
			}
			catch( Exception e )
			{}
		}

		return compare;
	}

	@Override
	public int compareTo( Object another )
	{
		return compareChats( (ChatConversation)another );
	}

	@Override
	public boolean equals( Object o )
	{
		return key.equals( ((ChatConversation)o).key );
	}

	@Override
	public int hashCode()
	{
		return key.hashCode();
	}

	/**
	 * Returns null when no user is signed in or the lookup fails.
	 */
	private String getMyInstagramId()
	{
		String myInstaId = null;
		try
		{
			myInstaId = InstagramManager.getInstance().getCurrentUser( CalvorixApp.instance ).getInstagramId();
		}
		catch( Exception e )
		{}

		return myInstaId;
	}

	public void setKey( String key )
	{
		this.key = key;
	}

}
