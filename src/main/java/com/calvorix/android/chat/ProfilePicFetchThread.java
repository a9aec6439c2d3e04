package com.calvorix.android.chat;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.domain.User;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;

/**
 * Fetches a conversation's profile picture URL in the background.
 */
class ProfilePicFetchThread extends Thread
{
	final ChatConversation conversation;

	ProfilePicFetchThread( ChatConversation conversation )
	{
		this.conversation = conversation;
	}

	@Override
	public void run()
	{
		try
		{
			User user = InstagramManager.getInstance().fetchUserById( CalvorixApp.instance, conversation.user.getInstagramId() );
			// Writes straight into the conversation's user, which may be read on other threads
			// meanwhile.
			if( user != null )
				conversation.user.setProfilePicUrl( user.getProfilePicUrl() );
		}
		catch( Exception e )
		{
			AppLog.logException( ChatConversation.LOG_TAG, "", e );
		}
	}
}
